/*
 * Relative endpoint paths used by ProductApi's POST annotations; since they have no scheme or
 * host, Retrofit resolves each against the base URL that ProductApiManager supplies.
 */
package cn.jaldetor.mryxtzd.module.product.request.api;

public interface ProductApiConst {

    //获取商品分类
    String HOME_PAGE_CATEGORY_LIST = "co/shop/category/list";

    String PRODUCT_PAGE = "co/shop/category/productInfo";

    //获取优惠券
    String URL_GET_PREFERENTAIL = "as/item/promotionInfo";

    //领取优惠券
    String URL_GET_VOUCHER = "as/item/updateReceiveVoucher";

    /**
     * Path behind ProductApi.forceRefresh.
     */
    String WAKE_REFRESH = "as/home/app/wake";

    String URL_PRODUCT_DETAIL = "co/shop/productDetail";
    /* 获取推荐商品 */
    String URL_GET_RECOMMEND_PRODUCT_INFO = "co/shop/recommendProducts";
}
