/*
 * Exchanges an authorization code for UserInfo through the login endpoint and caches the result
 * for the presenter.
 */
package cn.jaldetor.mryxtzd.module.user.login.model;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.user.login.api.LoginApiManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginModel extends MVPModel {
    private UserInfo userInfo;

    public void login(final IModel.ModelCallback callback, String wxCode) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("code", wxCode);
        requestWithLifecycle(LoginApiManager.getLoginApi().getUserInfo(paramMap), new ResponseCallback<UserInfo>() {
            @Override
            public void onFailure(int errorNo, String message) {
                callback.onFail(errorNo, message);
            }

            @Override
            public void onSuccess(UserInfo response) {
                // Assigned before callback.onSuccess, so getUserInfo already returns it when the
                // presenter's success handler runs; a failure leaves the prior value.
                userInfo = response;
                callback.onSuccess();
            }
        }, callback.getLifecycle());
    }

    /**
     * Null until a login has succeeded.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
