/*
 * Declares the Retrofit call that fetches supported cities grouped by area; it is a POST with no
 * body, and the ResponseKey annotation names data as the key holding the list.
 */
package cn.jaldetor.mryxtzd.module.position.address.request.api;

import cn.jaldetor.lib.annotation.ResponseKey;
import cn.jaldetor.mryxtzd.module.position.address.bean.AreaSuportCity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface AddressApi {


    //获取支持的城市
    @ResponseKey(value = "data")
    @POST(AddressApiConst.URL_SUPPORT_CITIES_V2)
    Observable<List<AreaSuportCity>> requestSupportCity();
}
