package cn.jaldetor.mryxtzd.module.order.orderDetail.model;

import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;

import java.util.Collections;
import java.util.List;

/**
 * What a screen knows of one order: its id and type, the detail last loaded, the status the
 * detail page worked out, and the page's flags. The pay page shares one (getInstance); the detail
 * page makes its own.
 */
public class OrderDetailModel {
    private static OrderDetailModel instance;

    private int orderId;
    private int orderType;
    private OrderDetail orderDetail;
    private int detailStatus = -1;
    private boolean refreshing;
    private boolean orderFlag;

    public static synchronized OrderDetailModel getInstance() {
        if (instance == null) {
            instance = new OrderDetailModel();
        }
        return instance;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public int getDetailStatus() {
        return detailStatus;
    }

    public void setDetailStatus(int detailStatus) {
        this.detailStatus = detailStatus;
    }

    /** True while the order's countdown (time left to pay or to deliver) runs. */
    public boolean isCountingDown() {
        return orderDetail != null && orderDetail.isCountDownOrder();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(boolean orderFlag) {
        this.orderFlag = orderFlag;
    }

    public List<OrderDetail.Reason> getCancelReasons() {
        return orderDetail == null || orderDetail.cancelReasons == null
                ? Collections.<OrderDetail.Reason>emptyList() : orderDetail.cancelReasons;
    }

    public List<OrderDetail.Reason> getDeclinedReasons() {
        return orderDetail == null || orderDetail.declinedReasons == null
                ? Collections.<OrderDetail.Reason>emptyList() : orderDetail.declinedReasons;
    }
}
