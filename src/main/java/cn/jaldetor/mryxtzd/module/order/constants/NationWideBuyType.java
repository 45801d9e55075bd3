/*
 * Enum of buy types, each tied to an int code read through getType; NONE carries -1.
 */
package cn.jaldetor.mryxtzd.module.order.constants;

public enum NationWideBuyType {
    NONE(-1),
    /**
     * 普通
     */
    NORMAL(0),
    /**
     * 全国
     */
    NATION_WIDE(1),
    TOMORROW_DELIVERY(4),
    ABTYPE(10),
    ;

    int type;

    NationWideBuyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
