/*
 * Builds the WeChat API with the app id from the service routed at /wexin/config and hands it the
 * incoming intent. The SDK then calls onReq or onResp on this activity. Only a successful SendAuth
 * reply is forwarded: an intent carrying the auth code goes to the login activity class that
 * NavigationManager reports. Every other outcome just closes this activity.
 */
package cn.jaldetor.mryxtzd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jaldetor.mryxtzd.module.base.manager.NavigationManager;
import cn.jaldetor.mryxtzd.module.base.providers.IWexinService;
import cn.jaldetor.mryxtzd.module.user.login.view.LoginActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's reply comes here (WeChat starts {applicationId}.wxapi.WXEntryActivity): the code of a
 * granted login goes on to the login screen, which logs in with it. Shows nothing itself.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWexinService config = (IWexinService) ARouter.getInstance().build("/wexin/config").navigation();
        // When no config service is found, the app id passed is null.
        wxApi = WXAPIFactory.createWXAPI(this, config == null ? null : config.getAppId(), true);
        // false means the SDK could not handle the intent, so nothing will call back and the
        // activity closes at once.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest reply.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && NavigationManager.getInstance().getLoginActivity() != null) {
            Intent login = new Intent(this, NavigationManager.getInstance().getLoginActivity());
            login.putExtra(LoginActivity.EXTRA_WX_CODE, ((SendAuth.Resp) resp).code);
            // CLEAR_TOP together with SINGLE_TOP reuses a running login screen and clears what
            // lies above it, so the code arrives through its onNewIntent rather than in a second
            // instance.
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(login);
        }
        // Finishes in every case, whether or not a login was forwarded.
        finish();
    }
}
