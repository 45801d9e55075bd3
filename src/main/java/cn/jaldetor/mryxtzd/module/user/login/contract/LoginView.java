package cn.jaldetor.mryxtzd.module.user.login.contract;

import android.content.Context;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * The WeChat login screen as LoginPresenter sees it.
 */
public interface LoginView {

    interface Callback extends IView {

        Context getContext();

        /** WeChat is not installed, so no auth request was sent. */
        void wxNotInstall();

        void loginWxSuccess();

        void loginWxFail(String message);

        void setUserInfo(UserInfo userInfo);
    }
}
