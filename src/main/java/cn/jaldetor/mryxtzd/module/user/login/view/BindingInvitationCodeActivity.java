/*
 * Sends the trimmed code to the presenter when the bind button is tapped. Success starts a second
 * request, presenter.showUserInfo, whose answer arrives in setUserInfo. That user goes to
 * LoginStep.next, which saves it, opens the next missing step and closes this screen. Failure only
 * shows the message, so the user can edit the code and retry.
 */
package cn.jaldetor.mryxtzd.module.user.login.view;

import android.view.View;
import android.widget.EditText;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPActivity;
import cn.jaldetor.mryxtzd.module.user.R;
import cn.jaldetor.mryxtzd.module.user.login.contract.BindingInvitationCodeContract;
import cn.jaldetor.mryxtzd.module.user.login.help.LoginStep;
import cn.jaldetor.mryxtzd.module.user.login.presenter.BindingInvitationCodePresenter;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Binds the invitation code of the user who invited the signed-in user; the user the server
 * returns goes on to the next step of signing in.
 */
@Route(path = "/user/binding_invitation_code/")
public class BindingInvitationCodeActivity extends MVPActivity<BindingInvitationCodePresenter>
        implements BindingInvitationCodeContract.BindingInvitationCodeView, View.OnClickListener {

    private EditText codeView;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_binding_invitation_code;
    }

    @Override
    protected void initViews() {
        codeView = (EditText) findViewById(R.id.et_invite_code);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_bind_code).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BindingInvitationCodePresenter createPresenter() {
        return new BindingInvitationCodePresenter(this);
    }

    @Override
    protected void initPresenterData() {
    }

    @Override
    public void onClick(View v) {
        // The only registered click, so no view id check is needed; the field is sent as it stands
        // after trimming.
        presenter.bindInvitationCode(codeView.getText().toString().trim());
    }

    @Override
    public void BindingInvitationCodeSuccess() {
        // The bind result carries no user, so the updated user is fetched before the next step is
        // chosen.
        presenter.showUserInfo();
    }

    @Override
    public void BindingInvitationCodeFail(String message) {
        showToast(message);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // LoginStep.next saves this user, picks the next screen from its flags and finishes this
        // activity.
        LoginStep.next(this, userInfo);
    }
}
