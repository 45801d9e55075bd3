/*
 * Sends a withdrawal request for the given amount and keeps the server's result for the result
 * screen. The caller reads it back through getWithdrawResult after the success callback.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.model;

import cn.jaldetor.mryxtzd.module.base.network.ApiObserver;
import cn.jaldetor.mryxtzd.module.mine.withdraw.api.WithdrawApiManager;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.HashMap;

/**
 * 提现到微信钱包
 */
public class WithdrawToWechatFragmentModel extends MVPModel {

    /**
     * Null until a withdrawal succeeds; afterwards it holds whatever the last successful response
     * carried.
     */
    private WithdrawBean withdrawResult;

    public void withdraw2(final String withdrawValue, final IModel.ModelCallback callback){
        requestWithLifecycle(WithdrawApiManager.getWithdrawApi().withdraw(createParams(withdrawValue)), new ApiObserver<WithdrawBean>() {
            @Override
            public void onFail(int errorCode, String message) {
                callback.onFail(errorCode, message);
            }

            @Override
            public void onSuccess(WithdrawBean data) {
                // Saved before callback.onSuccess so the callback can read it.
                withdrawResult = data;
                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        },callback.getLifecycle());
    }

    private HashMap<String, String> createParams(String withdrawValue) {
        HashMap<String, String> params = new HashMap<>();
        // The amount string is sent as given under the money key, with no parsing or checks here.
        params.put("money",withdrawValue);
        return params;
    }

    public WithdrawBean getWithdrawResult() {
        return withdrawResult;
    }

}
