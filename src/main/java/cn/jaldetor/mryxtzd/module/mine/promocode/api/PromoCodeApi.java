/*
 * Declares the three Retrofit endpoints of the promo-code backend. Each one POSTs a map as the
 * request body and returns an RxJava Observable typed to the payload under the response's "data"
 * key. PromoCodeApiManager builds the implementation.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.api;

import cn.jaldetor.lib.annotation.ResponseField;
import cn.jaldetor.mryxtzd.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.mryxtzd.module.mine.promocode.bean.UploadPersonalCodeBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PromoCodeApi {
    @POST("/api/recommend/performance/code")
    @ResponseField(key = "data")
    Observable<CodeInfoBean> code(@Body HashMap<String, String> params);

    @POST("/api/recommend/performance/uploadPersonalCode")
    @ResponseField(key = "data")
    Observable<UploadPersonalCodeBean> uploadPersonalCode(@Body HashMap<String, String> hashMap);

    /**
     * The body map holds Object values because the caller puts an int alongside a string.
     */
    @POST("/api/recommend/share/inviteCode")
    @ResponseField(key = "data")
    Observable<ArrayList<String>> inviteCode(@Body HashMap<String, Object> hashMap);
}
