/*
 * Retrofit interface whose calls each return an RxJava Observable of the parsed response; paths
 * are relative to the base URL that LocationApiManager sets.
 */
package cn.jaldetor.mryxtzd.module.position.location.request.api;

import cn.jaldetor.lib.annotation.ApiTag;
import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.position.location.request.ChromInfoRequestParam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LocationApi {
    @ApiTag("address_info")
    @GET("v1/customer/address/default/view")
    Observable<UserAddress> getLastOrderAddress();

    @ApiTag("address_info")
    @GET("web20/customer/address/default/autoip.do")
    Observable<UserAddress> getIpAddress();

    /**
     * The parameter object is serialized as the request body by the converter LocationApiManager
     * installs.
     */
    @POST("as/item/shop/chrome/view#oldURL")
    Observable<ChromeInfo> requestChromeInfo(@Body ChromInfoRequestParam chromInfoRequestParam);
}
