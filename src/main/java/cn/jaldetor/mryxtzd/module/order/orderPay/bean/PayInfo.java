/*
 * Holds the payment parameters returned for an order as public fields that fastjson fills and
 * writes, and toString renders the whole object as JSON.
 */
package cn.jaldetor.mryxtzd.module.order.orderPay.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class PayInfo {

    public int order_id;
    public String trade_order_no;
    public int timeStamp;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    /**
     * A Java keyword cannot name a field, so this field is read and written under the JSON key
     * "package".
     */
    @JSONField(name = "package")
    public String pack;
    public String sign;
    public String url;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
