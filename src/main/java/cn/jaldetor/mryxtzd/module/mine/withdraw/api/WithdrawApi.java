package cn.jaldetor.mryxtzd.module.mine.withdraw.api;

import cn.jaldetor.lib.annotation.ResponseField;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.CheckUserInfoBean;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.WithdrawBean;

import io.reactivex.q;

import java.util.HashMap;

import retrofit2.a.o;

/**
 * Every call takes a string map and carries ResponseField "data". Paths are relative to the base
 * URL set in WithdrawApiManager.
 */
public interface WithdrawApi {

    @ResponseField(name = "data")
    @o(a = "/api/recommend/account/checkUserInfo")
    q<CheckUserInfoBean> checkUserInfo(@retrofit2.a.a HashMap<String, String> map);

    @ResponseField(name = "data")
    @o(a = "/api/recommend/account/saveUserInfo")
    q<String> saveUserInfo(@retrofit2.a.a HashMap<String, String> map);

    @ResponseField(name = "data")
    @o(a = "/api/recommend/account/sendSms")
    q<String> sendSms(@retrofit2.a.a HashMap<String, String> map);

    @ResponseField(name = "data")
    @o(a = "/api/recommend/account/withdraw")
    q<WithdrawBean> withdraw(@retrofit2.a.a HashMap<String, String> map);
}
