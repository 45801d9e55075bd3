package cn.jaldetor.mryxtzd.module.product.bean;

/**
 * A product as lists other than the shelf show it (recommendations, double cells, the buy
 * button): its sku, name, pictures, prices, stock and cart button, and its position in the list.
 */
public class ProductsEntity {
    private String sku;
    private String name;
    private String subtitle;
    private String image;
    private String cart_image;
    private int stock;
    private int vip_exclusive;
    private String cart_btn_name;
    private boolean sell_out;
    private boolean isSubscibe;
    private int count;
    private PricePro pricePro;
    private int position = -1;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCart_image() {
        return cart_image;
    }

    public void setCart_image(String cart_image) {
        this.cart_image = cart_image;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getVip_exclusive() {
        return vip_exclusive;
    }

    public void setVip_exclusive(int vip_exclusive) {
        this.vip_exclusive = vip_exclusive;
    }

    public String getCart_btn_name() {
        return cart_btn_name;
    }

    public void setCart_btn_name(String cart_btn_name) {
        this.cart_btn_name = cart_btn_name;
    }

    public boolean getSell_out() {
        return sell_out;
    }

    public void setSell_out(boolean sell_out) {
        this.sell_out = sell_out;
    }

    /**
     * The user asked to be told when it is back in stock.
     */
    public boolean isSubscibe() {
        return isSubscibe;
    }

    public void setSubscibe(boolean isSubscibe) {
        this.isSubscibe = isSubscibe;
    }

    /**
     * How many of it the cart holds.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PricePro getPricePro() {
        return pricePro;
    }

    public void setPricePro(PricePro pricePro) {
        this.pricePro = pricePro;
    }

    public int getPosInProductList() {
        return position;
    }

    public void setPosInProductList(int position) {
        this.position = position;
    }
}
