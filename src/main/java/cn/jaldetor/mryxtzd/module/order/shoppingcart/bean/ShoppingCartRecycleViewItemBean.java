package cn.jaldetor.mryxtzd.module.order.shoppingcart.bean;

/**
 * One row of the cart's list: data type 0 holds a ShoppingCartBean.TransListBean.ProductItemsBean,
 * data type 1 the ShoppingCartBean.PriceAreaBean.
 */
public class ShoppingCartRecycleViewItemBean {
    private int dataType;
    private Object t;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public Object getT() {
        return t;
    }

    public void setT(Object t) {
        this.t = t;
    }
}
