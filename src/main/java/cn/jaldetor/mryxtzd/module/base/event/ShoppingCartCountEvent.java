package cn.jaldetor.mryxtzd.module.base.event;

/**
 * The cart's piece count for the tab badge, posted on RxBus when products are added.
 */
public class ShoppingCartCountEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
