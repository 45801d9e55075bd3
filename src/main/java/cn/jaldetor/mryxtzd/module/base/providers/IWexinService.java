package cn.jaldetor.mryxtzd.module.base.providers;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * WeChat login settings, served at "/wexin/config".
 */
public interface IWexinService extends IProvider {

    /**
     * The app id registered with WeChat.
     */
    String getAppId();

    /**
     * The scope asked for in the login request (e.g. "snsapi_userinfo").
     */
    String getScope();

    /**
     * The state token sent with the login request and returned with its reply.
     */
    String getState();
}
