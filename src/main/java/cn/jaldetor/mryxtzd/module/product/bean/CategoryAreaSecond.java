/*
 * Extends the shared CategoryArea with two extra display properties: an int colour and a corner
 * icon string.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.mryxtzd.module.base.bean.CategoryArea;

public class CategoryAreaSecond extends CategoryArea {
    private int color;
    private String cornerIcon;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getCornerIcon() {
        return cornerIcon;
    }

    public void setCornerIcon(String cornerIcon) {
        this.cornerIcon = cornerIcon;
    }
}
