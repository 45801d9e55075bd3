/*
 * Holds three promotion ids (coupon, product coupon and red packet) as a plain mutable bean. Its
 * toString prints all three ids.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

public class PromotionStrategy {
    private int mCouponId;
    private int mProductCouponId;
    private int mRedPacketId;

    /**
     * Starts each id at -1 instead of Java's default of 0, so a fresh instance reports -1 for all
     * three until a setter runs.
     */
    public PromotionStrategy() {
        this.mCouponId = -1;
        this.mProductCouponId = -1;
        this.mRedPacketId = -1;
    }

    public int getCouponId() {
        return this.mCouponId;
    }

    public void setCouponId(int couponId) {
        this.mCouponId = couponId;
    }

    public int getProductCouponId() {
        return this.mProductCouponId;
    }

    public void setProductCouponId(int productCouponId) {
        this.mProductCouponId = productCouponId;
    }

    public int getRedPacketId() {
        return this.mRedPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.mRedPacketId = redPacketId;
    }

    @Override
    public String toString() {
        return "PromotionStrategy{mCouponId=" + this.mCouponId + ", mProductCouponId=" + this.mProductCouponId + ", mRedPacketId=" + this.mRedPacketId + '}';
    }
}
