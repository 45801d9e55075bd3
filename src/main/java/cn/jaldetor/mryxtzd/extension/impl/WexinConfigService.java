package cn.jaldetor.mryxtzd.extension.impl;

import android.content.Context;

import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.module.base.providers.IWexinService;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.security.SecureRandom;

/**
 * WeChat login settings: the app id registered with WeChat (the string resource wexin_app_id),
 * the user-info scope, and a random state made once per run.
 */
@Route(path = "/wexin/config")
public class WexinConfigService implements IWexinService {
    private static final String SCOPE = "snsapi_userinfo";

    private String appId;
    private String state;

    @Override
    public void init(Context context) {
        appId = context.getString(R.string.wexin_app_id);
        state = Long.toHexString(new SecureRandom().nextLong());
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getScope() {
        return SCOPE;
    }

    @Override
    public String getState() {
        return state;
    }
}
