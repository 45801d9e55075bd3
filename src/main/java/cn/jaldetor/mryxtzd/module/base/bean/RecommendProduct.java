/*
 * Holds a recommended product's sku, name, image and prices as plain fields set and read through
 * accessors. It has the same shape as ProductsEntity but without subtitle or stock.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

/**
 * A recommended product of the page payload.
 */
public class RecommendProduct {
    private String sku;
    private String name;
    private String image;
    /**
     * Null until set, and either price inside it may also be missing.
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public PricePro getPricePro() {
        return pricePro;
    }

    public void setPricePro(PricePro pricePro) {
        this.pricePro = pricePro;
    }
}
