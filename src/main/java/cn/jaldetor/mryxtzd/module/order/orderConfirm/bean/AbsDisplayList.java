/*
 * Defines the row contract for a price display list: read accessors for title, amounts, colours,
 * tips, icon and sub-promotions, plus one setter for the line flag. Each row reports its kind
 * through getType.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import java.util.List;

public interface AbsDisplayList {

    /**
     * String tags a row can return from getType to say which kind of price row it is.
     */
    String TYPE_TOTALPRICE = "totalPrice";
    String TYPE_SHIPPING_EXTRA_FEE = "shippingExtraFee";
    String TYPE_FREIGHT = "freight";
    String TYPE_COUPONE = "coupon";
    String TYPE_REDPACKET = "redPacket";
    String TYPE_PAYPRICE = "payPrice";
    String TYPE_PROMOTION = "promotion";

    String getTitle();

    void setWithLine(int isWithLine);

    int getAmount();

    String getType();

    String getAmountText();

    int getWithLine();

    int getIsPositive();

    String getIcon();

    int getCanSelect();

    String getTip();

    String getValue();

    int getQueryType();

    int getFormatAmountColor();

    int getFormatTitleColor();

    List<DisplayList.SubPromotion> getSubPromotion();

    int getTipColor();

    String getPostageTip();

    int getPostageTipColor();

    String getFeeNickName();

    int getNeedAmount();

    String getNeedRepay();

    boolean isIntegral();

    public int getTotalAmount();

}
