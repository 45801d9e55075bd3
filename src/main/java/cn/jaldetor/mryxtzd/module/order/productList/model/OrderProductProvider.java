package cn.jaldetor.mryxtzd.module.order.productList.model;

import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The products a product list page shows: the ones that can be bought, then the ones that can't
 * (marked so), each given as a JSON array of OrderProduct.
 */
public class OrderProductProvider {
    private final List<OrderProduct> products = new ArrayList<>();

    public OrderProductProvider(String successProductsJson, String failedProductsJson) {
        add(successProductsJson, true);
        add(failedProductsJson, false);
    }

    private void add(String json, boolean active) {
        if (json == null || json.isEmpty()) {
            return;
        }
        List<OrderProduct> parsed = JSON.parseArray(json, OrderProduct.class);
        if (parsed == null) {
            return;
        }
        for (OrderProduct product : parsed) {
            if (!active) {
                product.setActiveItem(false);
            }
            products.add(product);
        }
    }

    public List<OrderProduct> getProducts() {
        return products;
    }
}
