/*
 * Requests the user's code info and stores it in codeInfo before calling onSuccess, so the
 * presenter can read it through getCodeInfo inside that callback. Failures and completion are
 * forwarded unchanged.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.promocode.api.PromoCodeApiManager;
import cn.jaldetor.mryxtzd.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class PromoCodeActivityModel extends MVPModel {
    private CodeInfoBean codeInfo;

    public void loadPromoCode(final IModel.ModelCallback callback) {
        Observable<CodeInfoBean> observable = PromoCodeApiManager.getPromoCodeApi().code(buildCodeParams());
        ResponseCallback<CodeInfoBean> responseCallback = new ResponseCallback<CodeInfoBean>() {

            @Override
            public void onFail(int i, String s) {
                callback.onFail(i, s);
            }

            @Override
            public void onSuccess(CodeInfoBean codeInfo) {
                // A null payload becomes a failure with code 0 and a retry message. Any codeInfo
                // stored earlier is kept.
                if(codeInfo == null) {
                    callback.onFail(0, "未成功获取数据，请重试");
                    return;
                }
                // The qualifier is needed because the parameter shadows the field.
                PromoCodeActivityModel.this.codeInfo = codeInfo;
                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        };
        requestWithLifecycle(observable, responseCallback, callback.getLifecycle());
    }

    /**
     * The code endpoint is sent an empty body map.
     */
    private HashMap<String,String> buildCodeParams() {
        return new HashMap<String, String>();
    }


    public CodeInfoBean getCodeInfo() {
        return codeInfo;
    }
}
