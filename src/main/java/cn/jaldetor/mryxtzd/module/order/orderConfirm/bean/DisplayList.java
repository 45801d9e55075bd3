/*
 * Holds one price row; every field is set and read through plain setters and getters. Because it
 * implements AbsDisplayList, code can handle rows through that interface. Only the title and
 * amount colours have formatted getters, which pass the raw int through
 * CollectionUtils.formatColor on every call. SubPromotion extends this class, so a sub-row carries
 * the same fields as a full row.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

import java.util.List;

/**
 * One row of a prepared order's price list as the server sends it: title, amount (fen) and its
 * text, colours, the row type (AbsDisplayList.TYPE_...), a tip, and the promotions it sums up.
 */
public class DisplayList implements AbsDisplayList {
    private String title;
    /**
     * A raw int colour as received. getFormatTitleColor returns it passed through
     * CollectionUtils.formatColor, and getTitleColor returns it unchanged.
     */
    private int titleColor;
    /**
     * An integer in fen, so a row of 12.50 holds 1250. Nothing here derives amountText from this
     * value.
     */
    private int amount;
    private String amountText;
    private int amountColor;
    private String type;
    private int withLine;
    private int isPositive;
    private String icon;
    private int canSelect;
    private String tip;
    /**
     * Unlike the title and amount colours, tipColor and postageTipColor have no formatted getter
     * here, so their getters return the raw int.
     */
    private int tipColor;
    private String value;
    private int queryType;
    /**
     * This stays null until setSubPromotion is called. Each entry is itself a DisplayList, so it
     * can hold its own subPromotion list.
     */
    private List<SubPromotion> subPromotion;
    private String postageTip;
    private int postageTipColor;
    private String feeNickName;
    private int needAmount;
    private String needRepay;
    /**
     * This is the only boolean flag. Flags such as withLine, isPositive and canSelect are ints and
     * default to 0 when never set.
     */
    private boolean integral;
    private int totalAmount;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public String getAmountText() {
        return amountText;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public int getAmountColor() {
        return amountColor;
    }

    public void setAmountColor(int amountColor) {
        this.amountColor = amountColor;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getWithLine() {
        return withLine;
    }

    public void setWithLine(int withLine) {
        this.withLine = withLine;
    }

    @Override
    public int getIsPositive() {
        return isPositive;
    }

    public void setIsPositive(int isPositive) {
        this.isPositive = isPositive;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int getCanSelect() {
        return canSelect;
    }

    public void setCanSelect(int canSelect) {
        this.canSelect = canSelect;
    }

    @Override
    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public int getTipColor() {
        return tipColor;
    }

    public void setTipColor(int tipColor) {
        this.tipColor = tipColor;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    @Override
    public List<SubPromotion> getSubPromotion() {
        return subPromotion;
    }

    public void setSubPromotion(List<SubPromotion> subPromotion) {
        this.subPromotion = subPromotion;
    }

    @Override
    public String getPostageTip() {
        return postageTip;
    }

    public void setPostageTip(String postageTip) {
        this.postageTip = postageTip;
    }

    @Override
    public int getPostageTipColor() {
        return postageTipColor;
    }

    public void setPostageTipColor(int postageTipColor) {
        this.postageTipColor = postageTipColor;
    }

    @Override
    public String getFeeNickName() {
        return feeNickName;
    }

    public void setFeeNickName(String feeNickName) {
        this.feeNickName = feeNickName;
    }

    @Override
    public int getNeedAmount() {
        return needAmount;
    }

    public void setNeedAmount(int needAmount) {
        this.needAmount = needAmount;
    }

    @Override
    public String getNeedRepay() {
        return needRepay;
    }

    public void setNeedRepay(String needRepay) {
        this.needRepay = needRepay;
    }

    @Override
    public boolean isIntegral() {
        return integral;
    }

    public void setIntegral(boolean integral) {
        this.integral = integral;
    }

    @Override
    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * The result is not cached. It always reflects the amountColor held at the time of the call.
     */
    @Override
    public int getFormatAmountColor() {
        return CollectionUtils.formatColor(amountColor);
    }

    @Override
    public int getFormatTitleColor() {
        return CollectionUtils.formatColor(titleColor);
    }

    /** One promotion that a promotion row sums up. */
    public static class SubPromotion extends DisplayList {
    }
}
