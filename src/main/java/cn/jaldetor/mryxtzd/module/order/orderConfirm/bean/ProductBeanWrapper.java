/*
 * Pairs a product list with counters for failed and succeeded additions, both starting at zero.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import java.util.List;

/**
 * 带有添加购物车失败成功计数的购物车Bean
 */

public class ProductBeanWrapper {
    public List<ShoppingCartPrepare.Products> products;
    public int failedProductsCounts = 0;
    public int suceeedProductsCounts = 0;
}
