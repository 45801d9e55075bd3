package cn.jaldetor.mryxtzd.module.order.shoppingcart.helper;

import cn.jaldetor.mryxtzd.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartRecycleViewItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sync bodies for changes to some lines: a quantity change (by the quantity given), check or
 * uncheck; with the lines of a group, or the invalid lines to clear.
 */
public final class CartParamBuilder {
    public static final String OPERATION_QUANTITY = "quantity";
    public static final String OPERATION_SELECT = "select";
    public static final String OPERATION_UNSELECT = "unselect";

    private CartParamBuilder() {
    }

    public static ShoppingCartReqParam build(String operation, ShoppingCartReqParam.SkusBean sku) {
        List<ShoppingCartReqParam.SkusBean> skus = new ArrayList<>();
        skus.add(sku);
        return build(operation, skus);
    }

    public static ShoppingCartReqParam build(String operation, List<ShoppingCartReqParam.SkusBean> skus) {
        ShoppingCartReqParam param = new ShoppingCartReqParam();
        param.setOperation(operation);
        param.setSkus(skus);
        return param;
    }

    /** The valid lines of the group of this type whose check state is checked. */
    public static List<ShoppingCartReqParam.SkusBean> buildGroup(List<ShoppingCartRecycleViewItemBean> items, int groupType, boolean checked) {
        List<ShoppingCartReqParam.SkusBean> skus = new ArrayList<>();
        for (ShoppingCartBean.TransListBean.ProductItemsBean product : products(items)) {
            if (product.getGroupType() == groupType && product.isValid() && product.isChecked() == checked) {
                skus.add(line(product.getSku(), product.getQuantity()));
            }
        }
        return skus;
    }

    /** Every invalid line with minus its quantity: sent as a quantity change, it clears them. */
    public static List<ShoppingCartReqParam.SkusBean> buildAll(List<ShoppingCartRecycleViewItemBean> items) {
        List<ShoppingCartReqParam.SkusBean> skus = new ArrayList<>();
        for (ShoppingCartBean.TransListBean.ProductItemsBean product : products(items)) {
            if (!product.isValid()) {
                skus.add(line(product.getSku(), -product.getQuantity()));
            }
        }
        return skus;
    }

    public static ShoppingCartReqParam.SkusBean line(String sku, int quantity) {
        ShoppingCartReqParam.SkusBean bean = new ShoppingCartReqParam.SkusBean();
        bean.setSku(sku);
        bean.setQuantity(quantity);
        return bean;
    }

    /** The product rows among the list's rows. */
    public static List<ShoppingCartBean.TransListBean.ProductItemsBean> products(List<ShoppingCartRecycleViewItemBean> items) {
        List<ShoppingCartBean.TransListBean.ProductItemsBean> products = new ArrayList<>();
        if (items != null) {
            for (ShoppingCartRecycleViewItemBean item : items) {
                if (item != null && item.getDataType() == 0 && item.getT() != null) {
                    products.add((ShoppingCartBean.TransListBean.ProductItemsBean) item.getT());
                }
            }
        }
        return products;
    }
}
