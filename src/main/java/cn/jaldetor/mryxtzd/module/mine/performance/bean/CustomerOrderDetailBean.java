/*
 * A plain holder for one order's detail, set and read field by field. Its order number, commission
 * price, goods count and goodsDetail list carry the same names and types as OrderBean's, which
 * holds them for a list row. Every amount, count and time is text as the server writes it, so
 * nothing here does arithmetic or date parsing.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import java.util.List;

/**
 * The detail of one commission order: its numbers and times, its products and its amounts.
 */
public class CustomerOrderDetailBean {

    private String orderNo;
    private String tradeNo;
    private String createTime;
    private String payTime;
    private String gusOrderNo;
    /**
     * goodsCount is its own field; nothing here ties it to the size of goodsDetail.
     */
    private String goodsCount;
    /**
     * Null when the reply has no products; the same GoodsDetailBean type as OrderBean's product
     * list.
     */
    private List<GoodsDetailBean> goodsDetail;
    /**
     * This and the three prices below are separate text fields; none is derived from another here.
     */
    private String orderPrice;
    private String expectCommissionPrice;
    private String refundCommissionPrice;
    private String commissionPrice;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getGusOrderNo() {
        return gusOrderNo;
    }

    public void setGusOrderNo(String gusOrderNo) {
        this.gusOrderNo = gusOrderNo;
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

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getExpectCommissionPrice() {
        return expectCommissionPrice;
    }

    public void setExpectCommissionPrice(String expectCommissionPrice) {
        this.expectCommissionPrice = expectCommissionPrice;
    }

    public String getRefundCommissionPrice() {
        return refundCommissionPrice;
    }

    public void setRefundCommissionPrice(String refundCommissionPrice) {
        this.refundCommissionPrice = refundCommissionPrice;
    }

    public String getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(String commissionPrice) {
        this.commissionPrice = commissionPrice;
    }
}
