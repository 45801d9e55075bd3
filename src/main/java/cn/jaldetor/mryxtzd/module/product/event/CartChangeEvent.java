package cn.jaldetor.mryxtzd.module.product.event;

/**
 * The cart changed: type 1 is a change of its product count, count the new count.
 */
public class CartChangeEvent {
    private final int type;
    private final int count;

    public CartChangeEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
