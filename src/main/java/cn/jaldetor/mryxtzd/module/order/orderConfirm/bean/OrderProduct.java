/*
 * Adds order-level fields to a cart line: the order type and group, two price rows, and an
 * exchange value. Each price row has a name, a long price and a colour for each of the two. Every
 * colour field has a raw getter and a getFormat getter that calls CollectionUtils.formatColor each
 * time. The public fields promoteTagNew, showUpPic and showDownPic are set directly, and
 * showUpPic() and showDownPic() read the last two.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import cn.jaldetor.mryxtzd.module.base.bean.ShoppingCart;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

/**
 * One product line of a prepared or placed order: the cart line plus the order's type and group,
 * the struck price row and the better (member or balance) price row, and an exchange value for
 * points goods. Colours come as ints and are read through CollectionUtils.formatColor.
 */
public class OrderProduct extends ShoppingCart {
    /**
     * An int that defaults to 0 when never set.
     */
    private int orderType;
    private String groupInternalId;
    /** 1: the strike price row is struck through. */
    private int strike;
    private String strikeBalanceName;
    private int strikeBalanceNameColor;
    /**
     * Prices here are longs, whereas DisplayList amounts are ints.
     */
    private long strikeBalancePrice;
    private int strikeBalancePriceColor;
    private String betterBalanceName;
    private int betterBalanceNameColor;
    private long betterBalancePrice;
    private int betterBalancePriceColor;
    /**
     * Kept as text, so it is shown as sent rather than computed from a price.
     */
    private String exchangeValue;
    private int exchangeValueColor;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getGroupInternalId() {
        return groupInternalId;
    }

    public void setGroupInternalId(String groupInternalId) {
        this.groupInternalId = groupInternalId;
    }

    public int getStrike() {
        return strike;
    }

    public void setStrike(int strike) {
        this.strike = strike;
    }

    public String getStrikeBalanceName() {
        return strikeBalanceName;
    }

    public void setStrikeBalanceName(String strikeBalanceName) {
        this.strikeBalanceName = strikeBalanceName;
    }

    public int getStrikeBalanceNameColor() {
        return strikeBalanceNameColor;
    }

    public void setStrikeBalanceNameColor(int strikeBalanceNameColor) {
        this.strikeBalanceNameColor = strikeBalanceNameColor;
    }

    /**
     * Each getFormat getter pairs with exactly one raw colour field and reads it at the time of
     * the call.
     */
    public int getFormatStrikeBalanceNameColor() {
        return CollectionUtils.formatColor(strikeBalanceNameColor);
    }

    public long getStrikeBalancePrice() {
        return strikeBalancePrice;
    }

    public void setStrikeBalancePrice(long strikeBalancePrice) {
        this.strikeBalancePrice = strikeBalancePrice;
    }

    public int getStrikeBalancePriceColor() {
        return strikeBalancePriceColor;
    }

    public void setStrikeBalancePriceColor(int strikeBalancePriceColor) {
        this.strikeBalancePriceColor = strikeBalancePriceColor;
    }

    public int getFormatStrikeBalancePriceColor() {
        return CollectionUtils.formatColor(strikeBalancePriceColor);
    }

    public String getBetterBalanceName() {
        return betterBalanceName;
    }

    public void setBetterBalanceName(String betterBalanceName) {
        this.betterBalanceName = betterBalanceName;
    }

    public int getBetterBalanceNameColor() {
        return betterBalanceNameColor;
    }

    public void setBetterBalanceNameColor(int betterBalanceNameColor) {
        this.betterBalanceNameColor = betterBalanceNameColor;
    }

    public int getFormatBetterBalanceNameColor() {
        return CollectionUtils.formatColor(betterBalanceNameColor);
    }

    public long getBetterBalancePrice() {
        return betterBalancePrice;
    }

    public void setBetterBalancePrice(long betterBalancePrice) {
        this.betterBalancePrice = betterBalancePrice;
    }

    public int getBetterBalancePriceColor() {
        return betterBalancePriceColor;
    }

    public void setBetterBalancePriceColor(int betterBalancePriceColor) {
        this.betterBalancePriceColor = betterBalancePriceColor;
    }

    public int getFormatBetterBalancePriceColor() {
        return CollectionUtils.formatColor(betterBalancePriceColor);
    }

    public String getExchangeValue() {
        return exchangeValue;
    }

    public void setExchangeValue(String exchangeValue) {
        this.exchangeValue = exchangeValue;
    }

    public int getExchangeValueColor() {
        return exchangeValueColor;
    }

    public void setExchangeValueColor(int exchangeValueColor) {
        this.exchangeValueColor = exchangeValueColor;
    }

    /**
     * Callers must use the name exactly as written, including "Formate" and the lower-case
     * "value".
     */
    public int getFormateExchangevalueColor() {
        return CollectionUtils.formatColor(exchangeValueColor);
    }

    /** The picture tag in the product picture's corner (order detail and product list rows). */
    public String promoteTagNew;
    /** The upper and the lower price's name are shown as a picture instead of a text. */
    public boolean showUpPic;
    /**
     * showDownPic does for the lower price's name what showUpPic does for the upper one. Both
     * fields default to false.
     */
    public boolean showDownPic;

    /**
     * The method has the same name as the public field it reads. Java keeps fields and methods
     * apart, so both ways of reading give the same value.
     */
    public boolean showUpPic() {
        return showUpPic;
    }

    public boolean showDownPic() {
        return showDownPic;
    }
}
