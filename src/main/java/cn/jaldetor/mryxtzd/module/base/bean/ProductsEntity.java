/*
 * Holds one listed product as plain fields that are filled and read only through getter and setter
 * pairs, with no checks of its own. RecommendProductsBean carries a list of these.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

/**
 * A product in a list (recommendations on the product page).
 */
public class ProductsEntity {
    private String sku;
    private String name;
    private String subtitle;
    private String image;
    /**
     * An int that stays 0 when never set, so a missing value and an empty stock both read as 0.
     */
    private int stock;
    /**
     * Null until set, and either of the two prices inside it may also be missing, so readers must
     * check both levels.
     */
    private PricePro pricePro;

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

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public PricePro getPricePro() {
        return pricePro;
    }

    public void setPricePro(PricePro pricePro) {
        this.pricePro = pricePro;
    }
}
