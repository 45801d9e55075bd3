package cn.jaldetor.mryxtzd.module.order.shoppingcart.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the cart calls: what to do (operation) to which lines (skus). "refresh" changes nothing,
 * "quantity" adds each line's quantity (negative removes; down to 0 deletes the line), "select"
 * and "unselect" check and uncheck the lines. The add call sends the lines alone.
 */
public class ShoppingCartReqParam {
    private String operation;
    private List<SkusBean> skus = new ArrayList<>();

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

    public static class SkusBean {
        private String sku;
        private int quantity;

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
