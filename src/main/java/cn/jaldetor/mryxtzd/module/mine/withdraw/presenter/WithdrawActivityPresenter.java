/*
 * Runs the pre-withdrawal check and routes the screen. After the model loads the user info, it
 * shows the header data. It then opens either the identity form or the withdrawal-method step,
 * depending on the confirm flag.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.presenter;

import cn.jaldetor.mryxtzd.module.mine.withdraw.model.WithdrawActivityModel;
import cn.jaldetor.mryxtzd.module.mine.withdraw.view.IWithdrawActivityView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class WithdrawActivityPresenter extends MVPPresenter<IWithdrawActivityView> {

    /**
     * Owns its model; the loaded user info lives there between the load and the callbacks.
     */
    WithdrawActivityModel model = new WithdrawActivityModel();

    /**
     * 构造函数
     *
     * @param view View
     */
    public WithdrawActivityPresenter(IWithdrawActivityView view) {
        super(view);
    }

    /**
     * 检查是否需要填写相应信息
     */
    public void checkUserInfo() {
        model.loadUserInfo(new LifecycleHolder() {
            @Override
            public void onSuccess() {
                // Header data is shown on every success, before either branch opens a step.
                getView().showCheckUserInfoSuccess(model.getUserInfo().getRuleList(), model.getUserInfo().getMobile(), model.getUserInfo().getWithdrawMax(), model.getUserInfo().getUserBalance());
                if (model.getUserInfo().isConfirm()) {
                    getView().onShowWithdrawInfoFragment(model.getUserInfo().getMobile());
                } else {
                    getView().onShowWithdrawToWechatFragment(model.getUserInfo().getUserBalance(), model.getUserInfo().getWithdrawMax(), model.getUserInfo().getRuleList());
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Failures show only the message; the code is dropped.
                getView().showError(message);
            }

            @Override
            public void onComplete() {
                getView().onComplete("");
            }
        });
    }
}
