/*
 * A plain bean whose state lives entirely in private fields behind getter and setter pairs; it has
 * no logic of its own. fastjson reads and writes it through those accessors and derives each JSON
 * key from the accessor name, so the snake_case accessors map to snake_case keys. The two line
 * flags are protected so a subclass can set them directly. The upper and lower price rows each
 * take five fields of the same shape.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One product line of a cart or an order: sku and quantity, plus what the order screens show for
 * it (name, image, unit, tags, delivery type, presale note, the two vip price rows).
 * isActiveItem is false for a line that can no longer be bought (sold out, out of range): the
 * screens cover it with a sold-out mark. isChecked is the line's selection in the cart; it stays
 * out of the JSON, which carries the lines from the cart to the order-confirm screen.
 */
public class ShoppingCart {

    /**
     * A line can be bought unless marked otherwise (ShoppingCartInActive).
     */
    protected boolean isActiveItem = true;
    /**
     * Defaults to false, and its getter is excluded from serialization, so a line parsed back from
     * the cart's JSON starts unchecked.
     */
    protected boolean isChecked;

    private String sku;
    /**
     * setQuantity stores any int as given, including 0; nothing here compares it with stock.
     */
    private int quantity;
    private String name;
    private String image;
    private String unit;
    private int stock;
    /**
     * Delivery type: 1 nationwide, 2 within two hours, 3 next day, 5 points exchange, 6 presale.
     */
    private int nationwide;
    private String promotionTag; // 促销文字标签
    private String promoteTag; // 促销图片
    private int isPresent; // 1 赠品
    private int vipExclusive; // 1 会员专享
    private String presale_text; // 预售说明
    private String presale_img_url;
    /**
     * Stays null when the JSON lacks it, and the getter hands back this same list rather than a
     * copy, so changes to it change the line.
     */
    private List<String> promptImgList; // 提示图片

    // 上面一行价格: show_type 0 不显示, 1 显示, 2 显示并加删除线
    private int vip_price_up_show_type;
    private String vip_price_up_name;
    private String vip_price_up_color;
    /**
     * Read together with the other four vip_price_up fields; these values matter only when this
     * row's show_type is 1 or 2.
     */
    private int vip_price_up_price;
    private String vip_price_up_price_color;

    // 下面一行价格, 同上
    private int vip_price_down_show_type;
    private String vip_price_down_name;
    private String vip_price_down_color;
    /**
     * Read together with the other four vip_price_down fields, under the same show_type rule as
     * the upper row.
     */
    private int vip_price_down_price;
    private String vip_price_down_price_color;

    /**
     * This getter is not excluded from the JSON, so unlike isChecked the sold-out state travels
     * with the line. fastjson names its key from this getter rather than from the field.
     */
    public boolean isActiveItem() {
        return isActiveItem;
    }

    public void setActiveItem(boolean activeItem) {
        isActiveItem = activeItem;
    }

    /**
     * fastjson skips this getter when serializing. setChecked remains, so a parse can still set
     * the flag if the key is ever present.
     */
    @JSONField(serialize = false)
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * Returns the raw code as stored; values other than those listed in the field's comment pass
     * through unchanged.
     */
    public int getNationwide() {
        return nationwide;
    }

    public void setNationwide(int nationwide) {
        this.nationwide = nationwide;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }

    public String getPromoteTag() {
        return promoteTag;
    }

    public void setPromoteTag(String promoteTag) {
        this.promoteTag = promoteTag;
    }

    /**
     * fastjson takes isPresent as the key from this getter's name.
     */
    public int getIsPresent() {
        return isPresent;
    }

    public void setIsPresent(int isPresent) {
        this.isPresent = isPresent;
    }

    public int getVipExclusive() {
        return vipExclusive;
    }

    public void setVipExclusive(int vipExclusive) {
        this.vipExclusive = vipExclusive;
    }

    /**
     * The underscore in the accessor name makes fastjson use presale_text as the key, so it equals
     * the field name.
     */
    public String getPresale_text() {
        return presale_text;
    }

    public void setPresale_text(String presale_text) {
        this.presale_text = presale_text;
    }

    public String getPresale_img_url() {
        return presale_img_url;
    }

    public void setPresale_img_url(String presale_img_url) {
        this.presale_img_url = presale_img_url;
    }

    public List<String> getPromptImgList() {
        return promptImgList;
    }

    public void setPromptImgList(List<String> promptImgList) {
        this.promptImgList = promptImgList;
    }

    /**
     * Like every vip_price accessor, it is named with underscores so that the JSON key equals the
     * field name. Renaming it to camelCase would change the key.
     */
    public int getVip_price_up_show_type() {
        return vip_price_up_show_type;
    }

    public void setVip_price_up_show_type(int vip_price_up_show_type) {
        this.vip_price_up_show_type = vip_price_up_show_type;
    }

    public String getVip_price_up_name() {
        return vip_price_up_name;
    }

    public void setVip_price_up_name(String vip_price_up_name) {
        this.vip_price_up_name = vip_price_up_name;
    }

    public String getVip_price_up_color() {
        return vip_price_up_color;
    }

    public void setVip_price_up_color(String vip_price_up_color) {
        this.vip_price_up_color = vip_price_up_color;
    }

    public int getVip_price_up_price() {
        return vip_price_up_price;
    }

    public void setVip_price_up_price(int vip_price_up_price) {
        this.vip_price_up_price = vip_price_up_price;
    }

    public String getVip_price_up_price_color() {
        return vip_price_up_price_color;
    }

    public void setVip_price_up_price_color(String vip_price_up_price_color) {
        this.vip_price_up_price_color = vip_price_up_price_color;
    }

    public int getVip_price_down_show_type() {
        return vip_price_down_show_type;
    }

    public void setVip_price_down_show_type(int vip_price_down_show_type) {
        this.vip_price_down_show_type = vip_price_down_show_type;
    }

    public String getVip_price_down_name() {
        return vip_price_down_name;
    }

    public void setVip_price_down_name(String vip_price_down_name) {
        this.vip_price_down_name = vip_price_down_name;
    }

    public String getVip_price_down_color() {
        return vip_price_down_color;
    }

    public void setVip_price_down_color(String vip_price_down_color) {
        this.vip_price_down_color = vip_price_down_color;
    }

    public int getVip_price_down_price() {
        return vip_price_down_price;
    }

    public void setVip_price_down_price(int vip_price_down_price) {
        this.vip_price_down_price = vip_price_down_price;
    }

    public String getVip_price_down_price_color() {
        return vip_price_down_price_color;
    }

    public void setVip_price_down_price_color(String vip_price_down_price_color) {
        this.vip_price_down_price_color = vip_price_down_price_color;
    }
}
