package cn.jaldetor.mryxtzd.module.product.request;

/**
 * Request body for a product's promotions and vouchers: its sku.
 */
public class PreferentailRequstParam {
    private String sku;

    public PreferentailRequstParam(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
