/*
 * Builds the share endpoint's Retrofit service on the first getService call and returns that same
 * instance afterwards. The service is made from a builder for ApiHost.BASE_URL. The builder gets
 * an RxJava 2 call adapter, so calls return Observables, and the project's response converter.
 */
package cn.jaldetor.mryxtzd.extension.share;

import cn.jaldetor.basiclib.net.HttpManager;
import cn.jaldetor.lib.annotation.DataField;
import cn.jaldetor.lib.converter.ResponseConverterFactory;
import cn.jaldetor.mryxtzd.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.mryxtzd.module.base.config.ApiHost;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The product share endpoint, on the host of the extension's other calls (ApiHost.BASE_URL).
 */
public final class ShareApi {

    public interface Service {
        /* 分享商品的图片、海报和文案 */
        @DataField(key = "data")
        @POST("/api/recommend/share/goods")
        Observable<ShareGoodsBean> getShareGoods(@Body Map<String, String> params);
    }

    private static Service sService;

    private ShareApi() {
    }

    public static Service getService() {
        // Double-checked creation: the outer test skips the lock once the service exists, and the
        // inner test stops two threads that both saw null from building it twice.
        if (sService == null) {
            synchronized (ShareApi.class) {
                if (sService == null) {
                    Retrofit.Builder builder = HttpManager.getInstance().getRetrofitProvider().newBuilder(ApiHost.BASE_URL);
                    // Without this adapter factory Retrofit could not return Observable from the
                    // interface method.
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(ResponseConverterFactory.create());
                    sService = builder.build().create(Service.class);
                }
            }
        }
        return sService;
    }
}
