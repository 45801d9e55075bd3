package cn.jaldetor.mryxtzd.module.order.shoppingcart.util;

import cn.jaldetor.mryxtzd.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartRecycleViewItemBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.helper.CartParamBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Sync bodies for the whole cart: load it (refresh), check all or uncheck all, and the lines the
 * checkout takes.
 */
public final class ShoppingCartParamUtils {
    public static final String TYPE_REFRESH = "refresh";
    public static final String TYPE_CHECK_ALL = CartParamBuilder.OPERATION_SELECT;
    public static final String TYPE_UNCHECK_ALL = CartParamBuilder.OPERATION_UNSELECT;

    private ShoppingCartParamUtils() {
    }

    /** A body with one line; a line without sku (as for a refresh) sends none. */
    public static ShoppingCartReqParam buildParam(String type, ShoppingCartReqParam.SkusBean sku) {
        List<ShoppingCartReqParam.SkusBean> skus = new ArrayList<>();
        if (sku != null && sku.getSku() != null) {
            skus.add(sku);
        }
        return buildParam(type, skus);
    }

    public static ShoppingCartReqParam buildParam(String type, List<ShoppingCartReqParam.SkusBean> skus) {
        return CartParamBuilder.build(type, skus);
    }

    /** The checked lines that can be bought, with their quantities: what the checkout orders. */
    public static List<ShoppingCartReqParam.SkusBean> getValidSkus(List<ShoppingCartRecycleViewItemBean> items) {
        List<ShoppingCartReqParam.SkusBean> skus = new ArrayList<>();
        for (ShoppingCartBean.TransListBean.ProductItemsBean product : CartParamBuilder.products(items)) {
            if (product.isValid() && product.isChecked()) {
                skus.add(CartParamBuilder.line(product.getSku(), product.getQuantity()));
            }
        }
        return skus;
    }

    /** The valid lines whose check state is checked: the ones a check-all or uncheck-all turns. */
    public static List<ShoppingCartReqParam.SkusBean> collectSkus(List<ShoppingCartRecycleViewItemBean> items, boolean checked) {
        List<ShoppingCartReqParam.SkusBean> skus = new ArrayList<>();
        for (ShoppingCartBean.TransListBean.ProductItemsBean product : CartParamBuilder.products(items)) {
            if (product.isValid() && product.isChecked() == checked) {
                skus.add(CartParamBuilder.line(product.getSku(), product.getQuantity()));
            }
        }
        return skus;
    }

}
