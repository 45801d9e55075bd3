package cn.jaldetor.mryxtzd.module.product.event;

/**
 * The cart refused a product over its limit: limitCount is how many may be bought.
 */
public class AddToCartEvent {
    private final int limitCount;

    public AddToCartEvent(int limitCount) {
        this.limitCount = limitCount;
    }

    public int getLimitCount() {
        return limitCount;
    }
}
