/*
 * Declares the product endpoints as a Retrofit service. ProductApiManager builds the
 * implementation with an RxJava2 call adapter, so each method returns an Observable that sends its
 * POST only when subscribed. It also adds a ResponseConverterFactory converter that yields the
 * bean types. Every path comes from ProductApiConst and is resolved against the manager's current
 * base URL. Each method carries a DataField annotation with key "data". getCategoryList sends no
 * body; the others send their argument as the request body, which is a request-param object, a
 * fastjson JSON value or a string map.
 */
package cn.jaldetor.mryxtzd.module.product.request.api;

import cn.jaldetor.lib.annotation.DataField;
import cn.jaldetor.mryxtzd.module.base.bean.RecommendProductsBean;
import cn.jaldetor.mryxtzd.module.product.bean.CategoryListBean;
import cn.jaldetor.mryxtzd.module.product.bean.ForceRefreshBean;
import cn.jaldetor.mryxtzd.module.product.bean.HomePageProductBean;
import cn.jaldetor.mryxtzd.module.product.bean.PerefrentailGetResult;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.bean.PromotionInfo;
import cn.jaldetor.mryxtzd.module.product.request.ForceRefreshRequestParam;
import cn.jaldetor.mryxtzd.module.product.request.GetPreferentailRequestParam;
import cn.jaldetor.mryxtzd.module.product.request.PreferentailRequstParam;
import cn.jaldetor.mryxtzd.module.product.request.ProductRequestParam;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * getProductDetail's path has an extra "#oldURL" suffix after its ProductApiConst path, unlike
 * every other method in this interface.
 */
public interface ProductApi {

    /* 获取商品分类 */
    @DataField(key = "data")
    @POST(ProductApiConst.HOME_PAGE_CATEGORY_LIST)
    Observable<CategoryListBean> getCategoryList();
    /* 通过商品分类 像后台请求 获取商品列表 */
    @DataField(key = "data")
    @POST(ProductApiConst.PRODUCT_PAGE)
    Observable<HomePageProductBean> getProductPage(@Body ProductRequestParam productRequestParam);
    /* 获取优惠券 */
    @DataField(key = "data")
    @POST(ProductApiConst.URL_GET_PREFERENTAIL)
    Observable<PromotionInfo> getPrefrentail(@Body PreferentailRequstParam requstParam);
    /* 领取优惠券 */
    @DataField(key = "data")
    @POST(ProductApiConst.URL_GET_VOUCHER)
    Observable<PerefrentailGetResult> getVoucher(@Body GetPreferentailRequestParam requstParam);

    /* 强制刷新 */
    @DataField(key = "data")
    @POST(ProductApiConst.WAKE_REFRESH)
    Observable<ForceRefreshBean> forceRefresh(@Body ForceRefreshRequestParam refreshRequestParam);

    /* 商品详情 */
    @DataField(key = "data")
    @POST(ProductApiConst.URL_PRODUCT_DETAIL + "#oldURL")
    Observable<ProductDetail> getProductDetail(@Body JSON json);

    /**
     * 获取推荐商品信息
     */
    @DataField(key = "data")
    @POST(ProductApiConst.URL_GET_RECOMMEND_PRODUCT_INFO)
    Observable<RecommendProductsBean> requestRecommendProducts(@Body Map<String, String> params);

}
