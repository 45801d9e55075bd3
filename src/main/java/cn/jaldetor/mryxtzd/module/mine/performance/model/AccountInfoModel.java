/*
 * Loads the account main page through the mine API, tied to the caller's lifecycle, and keeps the
 * parsed bean. Before success is reported, the bean is given at least one tool entry. Failures and
 * completion pass straight through to the callback. createRetryFunction returns the stored bean,
 * which stays null until a load succeeds.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.model;

import android.arch.lifecycle.LifecycleOwner;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;

public class AccountInfoModel extends MVPModel {

    private AccountPageBean accountPageBean;

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
    }

    public void loadAccountPage(final IModel.ModelCallback callback) {

        requestWithLifecycle(MineApiManager.getMineApi().getAccountMainPage(), new ResponseCallback<AccountPageBean>() {
            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(AccountPageBean accountPage) {
                AccountInfoModel.this.accountPageBean = accountPage;

                // Runs before callback.onSuccess, so a caller that reads the bean on success
                // always finds a non-null bean with a non-empty tools list.
                fillDefaultTools();

                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        }, callback.getLifecycle());
    }

    private void fillDefaultTools() {

        if (accountPageBean == null) {
            accountPageBean = new AccountPageBean();
        }

        if (accountPageBean.getToolsList() == null) {
            accountPageBean.setToolsList(new ArrayList<AccountPageBean.JumpBannerBean>());
        }

        // A list the server sent with entries is left as it is; only an empty list gets the
        // settings entry, whose jump type 0 marks it as native.
        if (accountPageBean.getToolsList().size() <= 0) {
            AccountPageBean.JumpBannerBean settingBean = new AccountPageBean.JumpBannerBean();
            settingBean.setCodeIcon("");
            settingBean.setCodeTitle("设置");
            settingBean.setJumpType(0);
            settingBean.setLinkUrl("/mine/setting");
            accountPageBean.getToolsList().add(settingBean);
        }
    }

    public AccountPageBean createRetryFunction() {
        return accountPageBean;
    }
}
