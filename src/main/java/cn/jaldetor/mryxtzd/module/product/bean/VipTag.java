/*
 * Plain holder of the member tag's display values, set and read without conversion.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

/**
 * The member tag beside a price: its text, colour and background picture.
 */
public class VipTag {
    private String name;
    /**
     * The colour is held as an int and starts at 0 when never set; no parsing happens here.
     */
    private int nameColor;
    private String bgImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }
}
