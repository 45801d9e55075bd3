/*
 * Forwards an invite code to BindingInvitationCodeModel and turns the model's callback into view
 * calls: success notifies the view, and failure passes the server message on. showUserInfo later
 * hands the model's cached UserInfo to the view.
 */
package cn.jaldetor.mryxtzd.module.user.login.presenter;

import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.user.login.contract.BindingInvitationCodeContract.BindingInvitationCodeView;
import cn.jaldetor.mryxtzd.module.user.login.model.BindingInvitationCodeModel;

/**
 * 绑定邀请码 Presenter
 */
public class BindingInvitationCodePresenter extends MVPPresenter<BindingInvitationCodeView> {

    private BindingInvitationCodeModel model = new BindingInvitationCodeModel();

    public BindingInvitationCodePresenter(BindingInvitationCodeView view){
        super(view);
    }

    /**
     * 绑定邀请码
     * @param mInviteCode  邀请码
     */
    public void bindInvitationCode(String mInviteCode){
        model.bindInvitationCode(new LifecycleHolder(){
            @Override
            public void onSuccess() {
                getView().BindingInvitationCodeSuccess();

            }

            @Override
            public void onFail(int errorNo, String message) {
                // Only the message reaches the view; the error number is dropped.
                getView().BindingInvitationCodeFail(message);
            }

            @Override
            public void onComplete() {

            }
        }, mInviteCode);
    }


    public void showUserInfo() {
        if (model != null) {
            // Passes null when no bind has succeeded yet.
            getView().setUserInfo(model.getUserInfo());
        }
    }
}
