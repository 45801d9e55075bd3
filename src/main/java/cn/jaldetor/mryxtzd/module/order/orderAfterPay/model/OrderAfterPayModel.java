/*
 * Holds the after-pay page's last bean. It stays null until setData is first called.
 */
package cn.jaldetor.mryxtzd.module.order.orderAfterPay.model;

import cn.jaldetor.mryxtzd.module.order.orderAfterPay.bean.OrderAfterPayBean;

/**
 * The after-pay page's last answer.
 */
public class OrderAfterPayModel {
    private OrderAfterPayBean data;

    public OrderAfterPayBean getData() {
        return data;
    }

    public void setData(OrderAfterPayBean data) {
        this.data = data;
    }
}
