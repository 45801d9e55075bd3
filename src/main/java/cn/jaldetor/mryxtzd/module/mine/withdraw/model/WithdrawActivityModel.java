/*
 * Loads the withdrawal pre-check result from the server and keeps it for the presenter. The
 * presenter reads it through getUserInfo after the success callback.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.model;

import cn.jaldetor.mryxtzd.module.base.network.ApiObserver;
import cn.jaldetor.mryxtzd.module.mine.withdraw.api.WithdrawApiManager;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.CheckUserInfoBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.HashMap;

public class WithdrawActivityModel extends MVPModel {
    /**
     * Starts as an empty bean and is only replaced by non-null responses, so getUserInfo never
     * returns null.
     */
    private CheckUserInfoBean userInfo = new CheckUserInfoBean();

    public WithdrawActivityModel() {
    }

    public void loadUserInfo(final IModel.ModelCallback callback) {

        ApiObserver observer = new ApiObserver<CheckUserInfoBean>() {
            @Override
            public void onFail(int errorCode, String message) {
                callback.onFail(errorCode, message);
            }

            @Override
            public void onSuccess(CheckUserInfoBean data) {
                // A success without data is turned into a failure with code 0, so the caller never
                // sees an empty success.
                if (data == null) {
                    callback.onFail(0, "数据未加载，请稍后再试");
                    return;
                }
                // Stored before callback.onSuccess because that callback reads it back through
                // getUserInfo.
                userInfo = data;
                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        };

        requestWithLifecycle(WithdrawApiManager.getWithdrawApi().checkUserInfo(createParams()), observer,callback.getLifecycle());
    }

    /**
     * The check request carries no parameters; this map is always empty.
     */
    private HashMap<String, String> createParams() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }

    public CheckUserInfoBean getUserInfo() {
        return userInfo;
    }
}
