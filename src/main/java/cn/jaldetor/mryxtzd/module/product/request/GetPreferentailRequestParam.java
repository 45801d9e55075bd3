package cn.jaldetor.mryxtzd.module.product.request;

/**
 * Request body for claiming one of a product's vouchers: the sku and the voucher's id.
 */
public class GetPreferentailRequestParam {
    private String sku;
    private String voucherId;

    public GetPreferentailRequestParam(String sku, String voucherId) {
        this.sku = sku;
        this.voucherId = voucherId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
}
