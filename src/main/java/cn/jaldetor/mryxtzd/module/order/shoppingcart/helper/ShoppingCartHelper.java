package cn.jaldetor.mryxtzd.module.order.shoppingcart.helper;

import cn.jaldetor.mryxtzd.module.base.manager.ProductCountManager;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app's local view of the cart (ProductCountManager: pieces and stock per sku, which the
 * cart service checks adds against) in step with the cart the server returned.
 */
public final class ShoppingCartHelper {

    private ShoppingCartHelper() {
    }

    /** The add call's body: the one line to add. */
    public static ShoppingCartReqParam buildReqParam(ShoppingCartReqParam.SkusBean sku) {
        return CartParamBuilder.build(null, sku);
    }

    /** Replaces the local counts by the cart's lines: their quantities and the stock now. */
    public static void updateCart(ShoppingCartBean cart) {
        Map<String, ProductCountManager.ProductNumber> numbers = new HashMap<>();
        if (cart.getTransList() != null) {
            for (ShoppingCartBean.TransListBean group : cart.getTransList()) {
                if (group == null || group.getProductItems() == null) {
                    continue;
                }
                for (ShoppingCartBean.TransListBean.ProductItemsBean line : group.getProductItems()) {
                    ProductCountManager.ProductNumber number = new ProductCountManager.ProductNumber();
                    number.setNumber(line.getQuantity());
                    number.setStock(line.getStock());
                    numbers.put(line.getSku(), number);
                }
            }
        }
        Map<String, ProductCountManager.ProductNumber> local = ProductCountManager.getInstance().getProductNumbers();
        local.clear();
        local.putAll(numbers);
    }
}
