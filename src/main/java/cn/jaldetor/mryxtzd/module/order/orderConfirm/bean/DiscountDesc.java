/*
 * Holds a label name and three colour values for a small discount tag. Setters store the raw ints.
 * Getters pass each one through CollectionUtils.formatColor, so a getter may not return the exact
 * value that was set.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

import java.io.Serializable;

/**
 * @des 卡券，优惠，门槛里面的子模块DiscountDesc
 */

public class DiscountDesc implements Serializable {

    private int nameColor;
    private int bgColor;
    private int borderColor;
    private String name;

    public int getNameColor() {
        // Formats on every read and leaves the stored field raw, so formatting is never applied
        // twice.
        return CollectionUtils.formatColor(nameColor);
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public int getBgColor() {
        return CollectionUtils.formatColor(bgColor);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBorderColor() {
        return CollectionUtils.formatColor(borderColor);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
