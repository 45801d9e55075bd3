package cn.jaldetor.mryxtzd.module.mine.promocode.api;

import cn.jaldetor.lib.annotation.ResponseField;
import cn.jaldetor.mryxtzd.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.mryxtzd.module.mine.promocode.bean.UploadPersonalCodeBean;

import io.reactivex.q;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.a.a;
import retrofit2.a.o;

/**
 * Endpoints of the promo code screens, resolved against the base URL held by PromoCodeApiManager;
 * each result is read from the response's "data" field.
 */
public interface PromoCodeApi {
    @o(a = "/api/recommend/performance/code")
    @ResponseField(key = "data")
    q<CodeInfoBean> code(@a HashMap<String, String> params);

    @o(a = "/api/recommend/performance/uploadPersonalCode")
    @ResponseField(key = "data")
    q<UploadPersonalCodeBean> uploadPersonalCode(@a HashMap<String, String> hashMap);

    @o(a = "/api/recommend/share/inviteCode")
    @ResponseField(key = "data")
    q<ArrayList<String>> inviteCode(@a HashMap<String, Object> hashMap);
}
