/*
 * Adds an int background color and a corner icon to CategoryArea; JaldeTorProduct.CategoryAreaV2
 * holds lists of these for its lantern and tile areas.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

public class CategoryAreaSecond extends CategoryArea {
    private int color ;// 背景颜色
    private String cornerIcon; // 角标图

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
