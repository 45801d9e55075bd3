/*
 * Loads the account main page like AccountInfoModel, but the model itself is one static instance
 * handed out by createRetryFunction. onDestroy clears that instance, so the next call makes a
 * fresh one. Before success is reported, the stored bean gets a default tools entry, and small
 * helpers read its rank header with a null guard on the bean.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.model;

import android.arch.lifecycle.LifecycleOwner;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;

public class AccountPageModel extends MVPModel {
    private static AccountPageModel instance;

    private AccountPageBean accountPageBean;

    private AccountPageModel() {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Clearing the static reference lets the next createRetryFunction call build a new model
        // with no bean, rather than return one whose lifecycle has ended.
        instance = null;
    }

    public void loadAccountPage(final IModel.ModelCallback callback) {

        requestWithLifecycle(MineApiManager.getMineApi().getAccountMainPage(), new ResponseCallback<AccountPageBean>() {
            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(AccountPageBean accountPage) {
                AccountPageModel.this.accountPageBean = accountPage;

                fillDefaultTools();

                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        }, callback.getLifecycle());
    }

    /**
     * A null bean, or a null or empty tools list, ends up holding one settings entry with jumpType
     * 0 (a native route).
     */
    private void fillDefaultTools() {

        if (accountPageBean == null) {
            accountPageBean = new AccountPageBean();
        }

        if (accountPageBean.getToolsList() == null) {
            accountPageBean.setToolsList(new ArrayList<AccountPageBean.JumpBannerBean>());
        }

        if (accountPageBean.getToolsList().size() <= 0) {
            AccountPageBean.JumpBannerBean settingBean = new AccountPageBean.JumpBannerBean();
            settingBean.setCodeIcon("");
            settingBean.setCodeTitle("设置");
            settingBean.setJumpType(0);
            settingBean.setLinkUrl("/mine/setting");
            accountPageBean.getToolsList().add(settingBean);
        }
    }


    /**
     * Creates the shared instance on first use and returns that model itself. The check and the
     * creation are not under any lock.
     */
    public static AccountPageModel createRetryFunction() {
        if (instance == null) {
            instance = new AccountPageModel();
        }
        return instance;
    }

    public AccountPageBean getAccountPage() {
        return accountPageBean;
    }

    public String getRankHeaderOrEmpty() {
        // The empty string comes back only when no bean is stored; a stored bean whose rankHeader
        // is null still yields null.
        return accountPageBean == null ? "" : accountPageBean.getRankHeader();
    }

    public boolean isNotRankA() {
        // Calling equalsIgnoreCase on the literal means a null header gives false here, so the
        // method returns true. "A" or "a" returns false, and anything else returns true.
        return !"A".equalsIgnoreCase(getRankHeaderOrEmpty());
    }
}
