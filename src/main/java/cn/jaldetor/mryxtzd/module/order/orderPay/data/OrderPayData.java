/*
 * A plain mutable holder for the pay page's state, with one getter and one setter per field and no
 * logic of its own. Every field keeps its Java default, 0 or null, until its setter runs.
 */
package cn.jaldetor.mryxtzd.module.order.orderPay.data;

import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.mryxtzd.module.order.orderPay.bean.PayInfo;

/**
 * The order on the pay page: its id, number, type and status, its detail, the pay way chosen,
 * the balances it pays with, and the pay parameters last received.
 */
public class OrderPayData {
    private int orderId;
    private String orderNo;
    private int orderType;
    /**
     * Stored apart from orderType; nothing here relates the two.
     */
    private int detailOrderType;
    /**
     * The status is kept as a String, while both order types are ints.
     */
    private String orderStatus;
    private OrderDetail orderDetail;
    /**
     * The pay way values that OrderPayActivity sends are "wxpay" and "alipay".
     */
    private String payWay;
    private OrderDetail.ChooseBalance chooseBalance;
    /**
     * Stays null until pay parameters are stored; the getter returns whatever was set last.
     */
    private PayInfo payInfo;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getDetailOrderType() {
        return detailOrderType;
    }

    public void setDetailOrderType(int detailOrderType) {
        this.detailOrderType = detailOrderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public OrderDetail.ChooseBalance getChooseBalance() {
        return chooseBalance;
    }

    public void setChooseBalance(OrderDetail.ChooseBalance chooseBalance) {
        this.chooseBalance = chooseBalance;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
