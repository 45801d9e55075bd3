/*
 * Fixed set of order list tabs, each pairing a numeric status with its display title; size()
 * reports how many tabs exist, currently four.
 */
package cn.jaldetor.mryxtzd.module.mine.ordermanager.enums;

import java.io.Serializable;

/**
 * 订单管理 - 订单列表tab枚举
 */

public enum  OrderManagerTabEnum implements Serializable {

    TOTAL(0, "全部"),
    TOBESHIPPED(1, "配送中"),
    ALREADYSIGNED(2, "已签收"),
    REFUND(3, "退款");

    private int mStatus;
    private String mTitle;

    OrderManagerTabEnum(int status, String title) {
        mStatus = status;
        mTitle = title;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Computed from values() on each call, so adding a constant changes the result with no other
     * edit.
     */
    public static int size() {
        return values().length;
    }
}
