package cn.jaldetor.mryxtzd.module.user.login.api;

import cn.jaldetor.lib.annotation.ResponseKey;
import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.user.login.bean.CompleteUserInfoBean;
import cn.jaldetor.mryxtzd.module.user.login.bean.UpdateInfoRequestParam;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.bean.WareHouseDataBean;

import io.reactivex.q;

import java.util.HashMap;
import java.util.Map;

import retrofit2.a.o;
import retrofit2.a.t;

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
    @o(a = ApiConst.WX_LOGIN + "#oldURL")
    q<UserInfo> getUserInfo(@retrofit2.a.a Map<String, String> map);
    /**
     * 获取验证码
     *
     * @param map 参数 phone num
     * @return 提示信息
     */
    @ResponseKey(value = "tips")
    @o(a = ApiConst.CHCEK_CODE + "#oldURL")
    q<String> getCheckCodeInfo(@t(a = "signature") String signature, @t(a = "nonce") String nonce, @retrofit2.a.a Map<String, String> map);

    /**
     * 绑定邀请码接口
     *
     * @return bean 用户信息
     */
    @ResponseKey(value = "data")
    @o(a = ApiConst.BINDING_INVITECODE_CODE)
    q<UserInfo> InvitationCodeInfo(@retrofit2.a.a Map<String, String> map);

    /**
     * 绑定手机号接口
     *
     * @return bean 用户信息
     */
    @ResponseKey(value = "data")
    @o(a = ApiConst.BINDING_PHONE_CODE)
    q<UserInfo> BindingPhoneInfo(@retrofit2.a.a Map<String, String> map);

    /**
     * 获取用户个人信息
     *
     * @return 用户个人信息
     */
    @ResponseKey(value = "data")
    @o(a = ApiConst.GET_COMPELETE_INFO)
    q<CompleteUserInfoBean> getUserInfo();
    /**
     * 获取仓库地区城市列表信息
     *
     * @param cityCode
     * @return 仓库地区城市列表信息
     */
    @ResponseKey(value = "data")
    @o(a = ApiConst.GET_WAREHOUSE_BY_CITY)
    q<WareHouseDataBean> getWareHouseByCityList(@retrofit2.a.a HashMap<String, Object> cityCode);
    /**
     * 完善用户个人信息
     *
     * @param body 参数 用户的个人信息
     * @return string 数据获取结果
     */
    @o(a = ApiConst.UPDATE_COMPLETE_INFO)
    q<String> updateUserInfo(@retrofit2.a.a UpdateInfoRequestParam body);
}
