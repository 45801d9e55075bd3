package cn.jaldetor.mryxtzd.module.product.bean;

/**
 * The discount badge of a detail page: its text (e.g. "8.5折"), background picture and text colour.
 */
public class Discount {
    private String name;
    private String theme;
    private int nameColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }
}
