/*
 * Fetches the capital detail through the lazily built CapitalDetailApi client, tied to the
 * caller's lifecycle, stores the result and reports success or failure to the callback.
 * createRetryFunction returns the stored bean, which stays null until a request succeeds.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.performance.api.CapitalDetailApiManager;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CapitalDetailBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

public class CapitalDetailModel extends MVPModel {

    private CapitalDetailBean capitalDetail;

    public void loadCapitalDetail(final IModel.ModelCallback callback) {

        // No onComplete override here, so this model never calls callback.onComplete and callers
        // only hear onSuccess or onFail.
        requestWithLifecycle(CapitalDetailApiManager.getCapitalDetailApi().getCapitalDetail(), new ResponseCallback<CapitalDetailBean>() {

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(CapitalDetailBean capitalDetail) {
                CapitalDetailModel.this.capitalDetail = capitalDetail;
                callback.onSuccess();
            }
        }, callback.getLifecycle());
    }

    public CapitalDetailBean createRetryFunction() {
        return capitalDetail;
    }

}
