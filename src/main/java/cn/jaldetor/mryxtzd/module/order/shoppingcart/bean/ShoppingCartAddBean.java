package cn.jaldetor.mryxtzd.module.order.shoppingcart.bean;

/**
 * Reply to adding to the cart: the cart's piece count after the add, and a text when the add was
 * cut to the stock or purchase limit (empty otherwise).
 */
public class ShoppingCartAddBean {
    private int quantity;
    private String outOfLimit;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getOutOfLimit() {
        return outOfLimit;
    }

    public void setOutOfLimit(String outOfLimit) {
        this.outOfLimit = outOfLimit;
    }
}
