/*
 * Loads capital detail through this presenter's own CapitalDetailModel. On success it pushes the
 * model's createRetryFunction result to the view; on failure it calls getDataFail, passing neither
 * the code nor the message.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.persenter;

import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.ICapitalDetailContract;
import cn.jaldetor.mryxtzd.module.mine.performance.model.CapitalDetailModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class CapitalDetailPresenter extends MVPPresenter<ICapitalDetailContract.View> {
    private CapitalDetailModel capitalDetailModel;

    public CapitalDetailPresenter(ICapitalDetailContract.View view) {
        super(view);
        capitalDetailModel = new CapitalDetailModel();
    }


    /**
     * Starts the load. Completion does nothing; the view hears only success or failure.
     */
    public void unregisterLifecycle() {
        capitalDetailModel.loadCapitalDetail(new LifecycleHolder(){
            @Override
            public void onSuccess() {
                showCapitalDetail();
            }

            @Override
            public void onFail(int code, String msg) {
                getView().getDataFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 显示资金明细
     */
    public void showCapitalDetail(){
        // Reads whatever the model last stored, so calling this outside onSuccess shows the
        // previous result without a new request.
        if(capitalDetailModel != null){
            getView().setCapitalDetail(capitalDetailModel.createRetryFunction());
        }

    }

}
