/*
 * Carries an order number and a postman's name, phone and tip as strings through getters and
 * setters. One check tells whether a postman name is present.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import android.text.TextUtils;

public class RewardExpressInfo {
    private String orderNo;
    private String postmanName;
    private String postmanPhone;
    private String tipPostman;

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPostmanPhone() {
        return this.postmanPhone;
    }

    public void setPostmanPhone(String postmanPhone) {
        this.postmanPhone = postmanPhone;
    }

    public String getPostmanName() {
        return this.postmanName;
    }

    public void setPostmanName(String postmanName) {
        this.postmanName = postmanName;
    }

    public String getTipPostman() {
        return this.tipPostman;
    }

    public void setTipPostman(String tipPostman) {
        this.tipPostman = tipPostman;
    }

    /**
     * True only when postmanName is neither null nor empty, as TextUtils.isEmpty decides. The
     * order number, phone and tip play no part, so an entry with a phone but no name counts as not
     * available.
     */
    public boolean isVailable() {
        return !TextUtils.isEmpty(this.postmanName);
    }
}
