/*
 * Handles WeChat login: it looks up the WeChat configuration service through ARouter and uses the
 * WeChat SDK to request authorization. It exchanges an authorization code passed to login for
 * UserInfo through LoginModel. Authorization requests depend on the service lookup in the
 * constructor having succeeded.
 */
package cn.jaldetor.mryxtzd.module.user.login.presenter;

import cn.jaldetor.mryxtzd.module.base.providers.IWexinService;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.user.login.contract.LoginView;
import cn.jaldetor.mryxtzd.module.user.login.model.LoginModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 用户登录的 Presenter
 */

public class LoginPresenter extends MVPPresenter<LoginView.Callback> {

    private IWXAPI wxApi;
    private IWexinService wexinService;
    private LoginModel loginModel;

    public LoginPresenter(LoginView.Callback view) {
        super(view);
        // If no service is registered under /wexin/config, wxApi stays null and requestWxAuth does
        // nothing.
        wexinService = (IWexinService) ARouter.getInstance().build("/wexin/config").navigation();
        if (wexinService != null) {
            // The true flag asks the SDK to check the app signature.
            wxApi = WXAPIFactory.createWXAPI(view.getContext(), wexinService.getAppId(), true);
        }
        loginModel = new LoginModel();
    }

    /**
     * 微信授权
     */
    public void requestWxAuth() {
        if (wxApi != null) {
            if (wxApi.isWXAppInstalled()) {
                // The app is registered with the same app id on every request before the auth
                // request is sent; scope and state come from the configuration service.
                wxApi.registerApp(wexinService.getAppId());
                SendAuth.Req request = new SendAuth.Req();
                request.scope = wexinService.getScope();
                request.state = wexinService.getState();
                wxApi.sendReq(request);
            } else {
                getView().wxNotInstall();
            }
        }
    }

    public void login(String wxCode) {
        loginModel.login(new LifecycleHolder() {
            @Override
            public void onSuccess() {
                getView().loginWxSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                getView().loginWxFail(message);
            }

            @Override
            public void onComplete() {

            }
        }, wxCode);
    }

    public void showUserInfo(){
        if (loginModel != null) {
            // Hands over null when no login has succeeded yet.
            getView().setUserInfo(loginModel.getUserInfo());
        }
    }
}
