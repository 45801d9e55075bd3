/*
 * Stores a tag's name and three colors in a serializable form. Color setters store values as
 * given, while each color getter passes the stored value through CollectionUtils.toColor.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import android.graphics.Color;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

import java.io.Serializable;

public class PromotionTag implements Serializable {
    private String name;  // 标签名
    private int startColor;   // 标签起始颜色
    private int endColor;    // 标签渐变颜色
    /**
     * Starts as Color.TRANSPARENT, while startColor and endColor start at the int default.
     */
    private int nameColor = Color.TRANSPARENT;   // 标签字体颜色

    public int getNameColor() {
        // Returns the converted value rather than the field, so the result after setNameColor(x)
        // need not equal x.
        return CollectionUtils.toColor(nameColor);
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public int getStartColor() {
        return CollectionUtils.toColor(startColor);
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getEndColor() {
        return CollectionUtils.toColor(endColor);
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
