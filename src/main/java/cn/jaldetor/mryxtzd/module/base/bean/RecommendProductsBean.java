package cn.jaldetor.mryxtzd.module.base.bean;

import java.util.List;

/**
 * Reply of the recommended-products request: the products and the id the server gave this
 * recommendation.
 */
public class RecommendProductsBean {
    private List<ProductsEntity> products;
    private String requestId;

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsEntity> products) {
        this.products = products;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
