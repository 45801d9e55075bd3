/*
 * Connects the withdrawal view to its model. submitWithdraw hands the amount to the model, and the
 * callback reports success, failure and completion back to the view.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.presenter;

import cn.jaldetor.mryxtzd.module.mine.withdraw.contract.IWithdrawToWechatView;
import cn.jaldetor.mryxtzd.module.mine.withdraw.model.WithdrawToWechatFragmentModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class WithdrawToWechatFragmentPresenter extends MVPPresenter<IWithdrawToWechatView> {

    WithdrawToWechatFragmentModel model;

    public WithdrawToWechatFragmentPresenter(IWithdrawToWechatView iWithdrawToWechatView) {
        super(iWithdrawToWechatView);
        model = new WithdrawToWechatFragmentModel();
    }

    /**
     * The amount goes to the model exactly as typed. On success the view gets the result the model
     * stored, and on failure it gets only the description. onComplete always forwards an empty
     * message.
     */
    public void submitWithdraw(String money) {
        model.withdraw2(money, new LifecycleHolder() {

            @Override
            public void onSuccess() {
                getView().onWithdrawSuccess(model.getWithdrawResult());
            }

            @Override
            public void onFail(int code, String desc) {
                getView().showWithdrawError(desc);
            }

            @Override
            public void onComplete() {
                getView().onWithdrawComplete("");
            }
        });
    }

}
