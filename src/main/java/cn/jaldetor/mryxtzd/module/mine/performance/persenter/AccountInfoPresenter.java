/*
 * Loads the account page through this presenter's own AccountInfoModel. On success it passes the
 * model's createRetryFunction result to the view; on failure it shows the server message.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.persenter;

import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.AccountInfoContract;
import cn.jaldetor.mryxtzd.module.mine.performance.model.AccountInfoModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class AccountInfoPresenter extends MVPPresenter<AccountInfoContract.View2> implements AccountInfoContract.Presenter {
    AccountInfoModel accountInfoModel;

    public AccountInfoPresenter(AccountInfoContract.View2 view) {
        super(view);
        accountInfoModel = new AccountInfoModel();
    }

    /**
     * Starts the request. onComplete is empty, so this presenter clears no loading state.
     */
    public void unregisterLifecycle() {
        accountInfoModel.loadAccountPage(new LifecycleHolder(){

            @Override
            public void onSuccess() {
                getView().showAccountPage(accountInfoModel.createRetryFunction());
            }

            @Override
            public void onFail(int code, String msg) {
                getView().showError(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
