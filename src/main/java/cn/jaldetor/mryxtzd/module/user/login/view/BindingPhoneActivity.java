/*
 * Two buttons share one click handler: send-code passes the trimmed phone number, and bind passes
 * the number with the trimmed SMS code. The send result and any failure are only shown as toasts,
 * so the user can repeat either step. A successful bind already returns the user, which goes
 * straight to LoginStep.next without the extra fetch that the invitation-code screen makes.
 */
package cn.jaldetor.mryxtzd.module.user.login.view;

import android.view.View;
import android.widget.EditText;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPActivity;
import cn.jaldetor.mryxtzd.module.user.R;
import cn.jaldetor.mryxtzd.module.user.login.contract.BindingPhoneView;
import cn.jaldetor.mryxtzd.module.user.login.help.LoginStep;
import cn.jaldetor.mryxtzd.module.user.login.presenter.BindingPhonePresenter;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Binds a phone number to the signed-in user: an SMS code is sent to the number, then number and
 * code bind it; the user the server returns goes on to the next step of signing in.
 */
@Route(path = "/user/binding_phone/")
public class BindingPhoneActivity extends MVPActivity<BindingPhonePresenter> implements BindingPhoneView.Callback, View.OnClickListener {

    private EditText phoneView;
    private EditText smsCodeView;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_binding_phone;
    }

    @Override
    protected void initViews() {
        phoneView = (EditText) findViewById(R.id.et_phone);
        smsCodeView = (EditText) findViewById(R.id.et_sms_code);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.tv_bind_phone).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BindingPhonePresenter createPresenter() {
        return new BindingPhonePresenter(this);
    }

    @Override
    protected void initPresenterData() {
    }

    @Override
    public void onClick(View v) {
        // Read for both buttons, since each request needs the number; it is trimmed but not
        // otherwise checked here.
        String phone = phoneView.getText().toString().trim();
        if (v.getId() == R.id.tv_send_code) {
            presenter.sendCheckCode(phone);
        } else if (v.getId() == R.id.tv_bind_phone) {
            // Nothing here requires that send-code ran first; the code field is read as it stands.
            presenter.bindPhone(phone, smsCodeView.getText().toString().trim());
        }
    }

    @Override
    public void getCheckCodeSuccess(String tips) {
        // The server's hint is shown as is.
        showToast(tips);
    }

    @Override
    public void getCheckCodeFail(String message) {
        showToast(message);
    }

    @Override
    public void BindingPhoneNumSuccess(UserInfo userInfo) {
        // LoginStep.next saves the user, routes on its flags starting with hasBindPhone, and
        // finishes this screen.
        LoginStep.next(this, userInfo);
    }

    @Override
    public void BindingPhoneNumFail(String message) {
        showToast(message);
    }
}
