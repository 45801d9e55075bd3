package cn.jaldetor.mryxtzd.module.mine.performance.bean;

/**
 * Base for customer order list rows, tagging each as a header or an item; rows start as items
 * until setITEM_TYPE changes them.
 */
public class CustomerOrderBeanType {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;

    private int ITEM_TYPE = TYPE_ITEM;

    public int getITEM_TYPE() {
        return ITEM_TYPE;
    }

    public void setITEM_TYPE(int ITEM_TYPE) {
        this.ITEM_TYPE = ITEM_TYPE;
    }
}
