/*
 * Holds one payment-method entry for the settlement order list, with a balance title, tip, type
 * and amount. toString serializes it through fastjson.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import com.alibaba.fastjson.JSON;

/**
 * @description 结算页下单列表的支付方式.
 */
public class PayTypeInfo {

    /**
     * Values that balanceType can be compared against.
     */
    public static final String BALANCE_TYPE_STORAGE_VALUE = "storageValue";
    public static final String BALANCE_TYPE_GIFT_CARD = "giftCard";
    public static final String BALANCE_TYPE_ALL = "all_balance";

    public int showLink;
    public String balanceTitle;
    public String balanceTip; // 已选余额金额:xxxx
    public String balanceType; // 余额 value,当此值为空时候用户没有
    public String payPlatform; // value:当开启混合支付是必传，对应的第三方支付代号。如: wechat、alipay、chinapay
    public int mryxpayBalance; // 余额 单位：分
    public String mryxpayBalanceTip; // 余额描述

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
