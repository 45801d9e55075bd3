/*
 * Retrofit declaration of the withdrawal account endpoints: checking user info, saving user info,
 * sending an SMS and withdrawing. Each takes a string map as the POST body and returns an RxJava
 * Observable, whose request runs when it is subscribed.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.api;

import cn.jaldetor.lib.annotation.ResponseField;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.CheckUserInfoBean;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.WithdrawBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WithdrawApi {

    /**
     * Like the other three methods, this one is marked with ResponseField naming the data field;
     * its result type is CheckUserInfoBean.
     */
    @ResponseField(name = "data")
    @POST("/api/recommend/account/checkUserInfo")
    Observable<CheckUserInfoBean> checkUserInfo(@Body HashMap<String, String> map);

    @ResponseField(name = "data")
    @POST("/api/recommend/account/saveUserInfo")
    Observable<String> saveUserInfo(@Body HashMap<String, String> map);

    /**
     * Returns the response's data field as a String, as saveUserInfo does.
     */
    @ResponseField(name = "data")
    @POST("/api/recommend/account/sendSms")
    Observable<String> sendSms(@Body HashMap<String, String> map);

    @ResponseField(name = "data")
    @POST("/api/recommend/account/withdraw")
    Observable<WithdrawBean> withdraw(@Body HashMap<String, String> map);
}
