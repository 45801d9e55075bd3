/*
 * A plain holder for one order row, set and read field by field, sharing the parent
 * CustomerOrderBeanType with CustomerBean. Its fields carry the same names as the matching ones in
 * CustomerOrderDetailBean; rebateStatusName and orderLabel are text the row holds as the server
 * sends it.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import java.util.List;

/**
 * One commission order row of the customer detail and order lists.
 */
public class OrderBean extends CustomerOrderBeanType {

    private String orderNo;
    private String commissionPrice;
    private String rebateStatusName;
    private String orderLabel;
    /**
     * Text, kept apart from goodsDetail's size; nothing here checks that the two agree.
     */
    private String goodsCount;
    /**
     * Null when the reply has no products.
     */
    private List<GoodsDetailBean> goodsDetail;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(String commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public String getRebateStatusName() {
        return rebateStatusName;
    }

    public void setRebateStatusName(String rebateStatusName) {
        this.rebateStatusName = rebateStatusName;
    }

    public String getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(String orderLabel) {
        this.orderLabel = orderLabel;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public List<GoodsDetailBean> getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(List<GoodsDetailBean> goodsDetail) {
        this.goodsDetail = goodsDetail;
    }
}
