/*
 * Describes one purchased item that may be refunded, with its product details, the order it
 * belongs to and its refund state; fastjson fills and prints it through its getters and setters.
 */
package cn.jaldetor.mryxtzd.module.order.refund.bean;

import com.alibaba.fastjson.JSON;

public class RefundProductInfo {

    /**
     * 商品SKU
     */
    private String sku;
    /**
     * 商品名字
     */
    private String name;
    /**
     * 购买的商品数量
     */
    private int quantity;
    /**
     * 商品图片URL地址
     */
    private String image;
    /**
     * 单位（如：斤、个、盒等）
     */
    private String unit;

    private int payments;
    /**
     * 订单项ID
     */
    private long order_item_id;

    private int raw_price;

    private String order_id;

    private String displayed_time;

    /**
     * Expected to hold one of the RefundStatus strings; it is kept as a plain String, so an
     * unknown value passes through unchanged.
     */
    private String item_refund_status;

    /**
     * String constants for item_refund_status, kept as strings so they compare directly with the
     * parsed value by equals.
     */
    public interface RefundStatus {
        String ALLOW = "ALLOW";
        String COMMITTED = "COMMITTED";
        String EXPIRED = "EXPIRED";
        String REFUNDING = "REFUNDING";
        String REFUNDED = "REFUNDED";
        String FAILED = "FAILED";
        String SUPPLIED = "SUPPLIED";
    }


    public String getItem_refund_status() {
        return item_refund_status;
    }

    public void setItem_refund_status(String item_refund_status) {
        this.item_refund_status = item_refund_status;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getOrder_item_id() {
        return order_item_id;
    }

    public void setOrder_item_id(long order_item_id) {
        this.order_item_id = order_item_id;
    }

    /**
     * Returns the stored int widened to float, so callers get a float although the setter takes an
     * int.
     */
    public float getPayments() {
        return payments;
    }

    public void setPayments(int payments) {
        this.payments = payments;
    }

    public int getRaw_price() {
        return raw_price;
    }

    public void setRaw_price(int raw_price) {
        this.raw_price = raw_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDisplayed_time() {
        return displayed_time;
    }

    public void setDisplayed_time(String displayed_time) {
        this.displayed_time = displayed_time;
    }

    /**
     * Renders the object as a JSON string through fastjson, built from its getters.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
