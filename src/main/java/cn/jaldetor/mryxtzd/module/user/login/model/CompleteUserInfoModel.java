/*
 * Fetches the user's profile bean, which carries the area list, and posts profile updates. The
 * fetched bean is cached so the presenter can read it, or its area list, after the callback
 * reports success.
 */
package cn.jaldetor.mryxtzd.module.user.login.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.user.login.api.LoginApiManager;
import cn.jaldetor.mryxtzd.module.user.login.bean.CompleteUserInfoBean;
import cn.jaldetor.mryxtzd.module.user.login.bean.UpdateInfoRequestParam;

import java.util.List;

/**
 * 获取地区 城市 仓库 model
 */
public class CompleteUserInfoModel extends MVPModel {

    private CompleteUserInfoBean userInfoBean;

    public void fetchUserInfo(final IModel.ModelCallback callback) {
        requestWithLifecycle(LoginApiManager.getLoginApi().getUserInfo(), new ResponseCallback<CompleteUserInfoBean>() {
            @Override
            public void onFailure(int errorNo, String message) {
                callback.onFail(errorNo, message);
            }

            @Override
            public void onSuccess(CompleteUserInfoBean response) {
                // Set before callback.onSuccess so getUserInfoBean already returns it when the
                // callback runs; a failed fetch keeps the previous bean.
                userInfoBean = response;
                callback.onSuccess();
            }
        }, callback.getLifecycle());
    }

    /**
     * 完善资料
     *
     * @param callback
     * @param body
     */
    public void updateUserInfo2(final IModel.ModelCallback callback, UpdateInfoRequestParam body) {
        requestWithLifecycle(LoginApiManager.getLoginApi().updateUserInfo(body),
                new ResponseCallback<String>() {
                    @Override
                    public void onFailure(int errorNo, String message) {
                        callback.onFail(errorNo, message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The response text is dropped, so the caller learns only that the update
                        // succeeded.
                        callback.onSuccess();
                    }


                }, callback.getLifecycle());
    }

    public List<CompleteUserInfoBean.Area> getAreaList() {
        // Returns null rather than throwing when no fetch has succeeded yet, so callers must treat
        // null as no data.
        return userInfoBean == null ? null : userInfoBean.getAreaList();
    }



    /**
     * Null before the first successful fetch.
     */
    public CompleteUserInfoBean getUserInfoBean(){
        return userInfoBean;
    }
}
