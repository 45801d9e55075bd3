/*
 * Declares a POST endpoint for the account balance that Retrofit turns into an RxJava Observable
 * of the parsed bean.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.api;

import cn.jaldetor.lib.annotation.ParseField;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CapitalDetailBean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface CapitalDetailApi {

    @ParseField(name = "data")
    @POST("/api/recommend/account/balance")
    Observable<CapitalDetailBean> getCapitalDetail();
}
