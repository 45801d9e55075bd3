/*
 * Requests an SMS verification code for a phone number and binds the phone with a code, keeping
 * each call's result in a field. The presenter reads that field once the model callback reports
 * success. The code request is signed: a random nonce and a signature derived from it travel as
 * query parameters, while the phone data goes in the body.
 */
package cn.jaldetor.mryxtzd.module.user.login.model;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.base.utils.BitmapUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.user.login.api.LoginApiManager;

import java.util.HashMap;
import java.util.Map;
import java.security.SecureRandom;

public class BindingPhoneModel extends MVPModel {

    private String checkCode;
    private UserInfo userInfo;

    public void sendCheckCode(final IModel.ModelCallback callback, String phoneNum) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phone_number", phoneNum);
        requestMap.put("sms_type", "1");
        requestMap.put("send_type", "SMS");
        int nonce = generateNonce();
        // The int nonce concatenates as decimal text, so nonce 42 with phone 13800000000 gives
        // "4213800000000" followed by the fixed suffix. BitmapUtils.digest turns that text into
        // the signature, which is then upper-cased.
        String signature = BitmapUtils.digest(nonce + phoneNum + "<SMS_SIGN_SALT>").toUpperCase();
        // The nonce sent here must be the same value used to build the signature above.
        requestWithLifecycle(LoginApiManager.getLoginApi().getCheckCodeInfo(signature, nonce + "", requestMap),
                new ResponseCallback<String>() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        callback.onFail(errorCode, message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Kept before callback.onSuccess so getCheckCode returns this response
                        // text inside the success handler; a failure keeps the previous value.
                        checkCode = response;
                        callback.onSuccess();
                    }
                }, callback.getLifecycle());
    }

    /**
     * 生成随机数
     *
     * @return nonce
     */
    private int generateNonce() {
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the nonce is never negative and
        // its text never carries a minus sign.
        SecureRandom random = new SecureRandom();
        return random.nextInt(Integer.MAX_VALUE);
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void bindPhone(IModel.ModelCallback callback,  String bindingCode, String smsCode) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("bindingCode", bindingCode);
        requestMap.put("smsCode", smsCode);
        requestMap.put("bindingType", "0");
        requestWithLifecycle(LoginApiManager.getLoginApi().BindingPhoneInfo(requestMap),
                new ResponseCallback<UserInfo>() {
            @Override
            public void onFailure(int errorCode, String message) {
                callback.onFail(errorCode, message);
            }

            @Override
            public void onSuccess(UserInfo response) {
                // Assigned before callback.onSuccess so the presenter's success handler can read
                // it through getUserInfo.
                userInfo = response;
                callback.onSuccess();
            }
        }, callback.getLifecycle());

    }


    public UserInfo getUserInfo(){
        return userInfo;
    }
}
