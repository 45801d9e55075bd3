package cn.jaldetor.mryxtzd.module.base.event;

import cn.jaldetor.mryxtzd.module.base.bean.ProductsEntity;

import java.util.List;

/**
 * Reply to a recommended-products request, posted on RxBus. from is the caller's key, so each
 * subscriber takes only its own reply; requestId identifies the server's recommendation.
 */
public class ProductsEvent {
    private List<ProductsEntity> products;
    private boolean success;
    private String message;
    private String from;
    private String requestId;

    public ProductsEvent(List<ProductsEntity> products, boolean success, String message, String from, String requestId) {
        this.products = products;
        this.success = success;
        this.message = message;
        this.from = from;
        this.requestId = requestId;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getFrom() {
        return from;
    }

    public String getRequestId() {
        return requestId;
    }
}
