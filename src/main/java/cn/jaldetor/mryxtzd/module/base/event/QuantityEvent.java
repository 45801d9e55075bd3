package cn.jaldetor.mryxtzd.module.base.event;

/**
 * The cart's piece count after it was loaded from the server.
 */
public class QuantityEvent {
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
