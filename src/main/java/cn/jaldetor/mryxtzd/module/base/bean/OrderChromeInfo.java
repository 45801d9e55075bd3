/*
 * Holds timing, display and voucher data for an order; deliveryTime starts at -1 so
 * isChromeInfoValid can tell whether it was ever set.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import com.alibaba.fastjson.JSON;

public class OrderChromeInfo {
    public int deliveryTime = -1;
    public int overTime;
    public String iconImg;
    public int backCol;
    public boolean isGive;
    public String promptMessage;
    public Coupon voucher;

    public boolean isChromeInfoValid() {
        return deliveryTime != -1;
    }

    public int getInitProgress() {
        // For example, deliveryTime 30 and overTime 10 give 20.
        return deliveryTime - overTime;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
