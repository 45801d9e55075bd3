/*
 * Callbacks the presenter drives on the invitation-code screen. BindingInvitationCodeActivity
 * answers success by asking for the user info and passes that user to LoginStep.next.
 */
package cn.jaldetor.mryxtzd.module.user.login.contract;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * The bind-invitation-code screen as BindingInvitationCodePresenter sees it.
 */
public interface BindingInvitationCodeContract {

    interface BindingInvitationCodeView extends IView {

        void BindingInvitationCodeSuccess();

        void BindingInvitationCodeFail(String message);

        void setUserInfo(UserInfo userInfo);
    }
}
