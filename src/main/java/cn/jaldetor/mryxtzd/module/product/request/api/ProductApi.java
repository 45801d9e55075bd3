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

import io.reactivex.q;

import java.util.Map;

import retrofit2.a.o;

/**
 * Retrofit service for the product endpoints. Each method maps to a path from ProductApiConst,
 * resolved against the base URL held by ProductApiManager, and returns an RxJava stream of the
 * bean type. In the product detail path, the text after '#' is a URL fragment. The fragment is not
 * part of the HTTP request line, so the request goes to URL_PRODUCT_DETAIL.
 */
public interface ProductApi {

    /* 获取商品分类 */
    @DataField(key = "data")
    @o(a = ProductApiConst.HOME_PAGE_CATEGORY_LIST)
    q<CategoryListBean> getCategoryList();
    /* 通过商品分类 像后台请求 获取商品列表 */
    @DataField(key = "data")
    @o(a = ProductApiConst.PRODUCT_PAGE)
    q<HomePageProductBean> getProductPage(@retrofit2.a.a ProductRequestParam productRequestParam);
    /* 获取优惠券 */
    @DataField(key = "data")
    @o(a = ProductApiConst.URL_GET_PREFERENTAIL)
    q<PromotionInfo> getPrefrentail(@retrofit2.a.a PreferentailRequstParam requstParam);
    /* 领取优惠券 */
    @DataField(key = "data")
    @o(a = ProductApiConst.URL_GET_VOUCHER)
    q<PerefrentailGetResult> getVoucher(@retrofit2.a.a GetPreferentailRequestParam requstParam);

    /* 强制刷新 */
    @DataField(key = "data")
    @o(a = ProductApiConst.WAKE_REFRESH)
    q<ForceRefreshBean> forceRefresh(@retrofit2.a.a ForceRefreshRequestParam refreshRequestParam);

    /* 商品详情 */
    @DataField(key = "data")
    @o(a = ProductApiConst.URL_PRODUCT_DETAIL + "#oldURL")
    q<ProductDetail> getProductDetail(@retrofit2.a.a JSON json);

    /**
     * 获取推荐商品信息
     */
    @DataField(key = "data")
    @o(a = ProductApiConst.URL_GET_RECOMMEND_PRODUCT_INFO)
    q<RecommendProductsBean> requestRecommendProducts(@retrofit2.a.a Map<String, String> params);

}
