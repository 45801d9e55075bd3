package cn.jaldetor.mryxtzd.module.user.login.contract;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * The bind-phone screen as BindingPhonePresenter sees it.
 */
public interface BindingPhoneView {

    interface Callback extends IView {

        /** The SMS code was sent; tips is the server's hint. */
        void getCheckCodeSuccess(String tips);

        void getCheckCodeFail(String message);

        void BindingPhoneNumSuccess(UserInfo userInfo);

        void BindingPhoneNumFail(String message);
    }
}
