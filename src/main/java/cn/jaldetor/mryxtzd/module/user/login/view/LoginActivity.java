package cn.jaldetor.mryxtzd.module.user.login.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPActivity;
import cn.jaldetor.mryxtzd.module.user.R;
import cn.jaldetor.mryxtzd.module.user.login.contract.LoginView;
import cn.jaldetor.mryxtzd.module.user.login.help.LoginStep;
import cn.jaldetor.mryxtzd.module.user.login.presenter.LoginPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * WeChat login. The button asks WeChat for an auth code; WeChat's reply reaches
 * WXEntryActivity, which brings this screen back with the code (EXTRA_WX_CODE), and the code
 * logs in. The user the server returns is kept, then the next step of signing in opens.
 */
@Route(path = "/user/login/")
public class LoginActivity extends MVPActivity<LoginPresenter> implements LoginView.Callback, View.OnClickListener {

    /** The auth code of WeChat's reply. */
    public static final String EXTRA_WX_CODE = "wx_code";

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_login;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_wx_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        loginWithCode(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loginWithCode(intent);
    }

    private void loginWithCode(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_WX_CODE)) {
            presenter.login(intent.getStringExtra(EXTRA_WX_CODE));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wx_login) {
            presenter.requestWxAuth();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void wxNotInstall() {
        showToast(getString(R.string.user_wx_not_installed));
    }

    @Override
    public void loginWxSuccess() {
        presenter.showUserInfo();
    }

    @Override
    public void loginWxFail(String message) {
        showToast(message);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        LoginStep.next(this, userInfo);
    }
}
