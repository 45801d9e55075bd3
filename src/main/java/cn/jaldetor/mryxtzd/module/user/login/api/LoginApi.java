package cn.jaldetor.mryxtzd.module.user.login.api;

import cn.jaldetor.lib.annotation.ResponseKey;
import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.user.login.bean.CompleteUserInfoBean;
import cn.jaldetor.mryxtzd.module.user.login.bean.UpdateInfoRequestParam;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.bean.WareHouseDataBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户 api
 */
public interface LoginApi {

    /**
     * 获取用户信息
     *
     * @param map 参数 code
     * @return 用户信息
     */
    @ResponseKey(value = "data")
    @POST(ApiConst.WX_LOGIN + "#oldURL")
    Observable<UserInfo> getUserInfo(@Body Map<String, String> map);
    /**
     * 获取验证码
     *
     * @param map 参数 phone num
     * @return 提示信息
     */
    @ResponseKey(value = "tips")
    @POST(ApiConst.CHCEK_CODE + "#oldURL")
    Observable<String> getCheckCodeInfo(@Query("signature") String signature, @Query("nonce") String nonce, @Body Map<String, String> map);

    /**
     * 绑定邀请码接口
     *
     * @return bean 用户信息
     */
    @ResponseKey(value = "data")
    @POST(ApiConst.BINDING_INVITECODE_CODE)
    Observable<UserInfo> InvitationCodeInfo(@Body Map<String, String> map);

    /**
     * 绑定手机号接口
     *
     * @return bean 用户信息
     */
    @ResponseKey(value = "data")
    @POST(ApiConst.BINDING_PHONE_CODE)
    Observable<UserInfo> BindingPhoneInfo(@Body Map<String, String> map);

    /**
     * 获取用户个人信息
     *
     * @return 用户个人信息
     */
    @ResponseKey(value = "data")
    @POST(ApiConst.GET_COMPELETE_INFO)
    Observable<CompleteUserInfoBean> getUserInfo();
    /**
     * 获取仓库地区城市列表信息
     *
     * @param cityCode
     * @return 仓库地区城市列表信息
     */
    @ResponseKey(value = "data")
    @POST(ApiConst.GET_WAREHOUSE_BY_CITY)
    Observable<WareHouseDataBean> getWareHouseByCityList(@Body HashMap<String, Object> cityCode);
    /**
     * 完善用户个人信息
     *
     * @param body 参数 用户的个人信息
     * @return string 数据获取结果
     */
    @POST(ApiConst.UPDATE_COMPLETE_INFO)
    Observable<String> updateUserInfo(@Body UpdateInfoRequestParam body);
}
