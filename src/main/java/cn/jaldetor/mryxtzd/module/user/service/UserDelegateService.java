/*
 * Exposes the user store to other modules through ARouter under "/user/service_data", passing each
 * call straight to one SPUserManager. init must supply the context before the first call, because
 * the manager is built from whatever context is set at that moment.
 */
package cn.jaldetor.mryxtzd.module.user.service;

import android.content.Context;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.user.manager.SPUserManager;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/service_data")
public class UserDelegateService implements IUserDelateService {

    /**
     * Built lazily by getUserManager and then kept for the life of this service.
     */
    private SPUserManager userManager;
    private Context context;

    @Override
    public String getAccessToken() {
        return getUserManager().getAccessToken();
    }

    @Override
    public UserInfo getUserInfo() {
        return getUserManager().getUserInfo();
    }

    @Override
    public void saveRankHeader(String rankHeader) {
        getUserManager().saveRankHeader(rankHeader);
    }

    @Override
    public boolean isLoggedIn() {
        return getUserManager().isLoggedIn();
    }

    @Override
    public boolean isRankNotA() {
        return getUserManager().isRankNotA();
    }

    /**
     * A signed-in user whose rank is not A.
     */
    @Override
    public boolean hasAuth() {
        // Reads the store twice, once for the user id and once for the rank header; false if
        // either check fails.
        return getUserManager().isLoggedIn() && getUserManager().isRankNotA();
    }

    @Override
    public void clear() {
        getUserManager().clear();
    }

    @Override
    public String getRankHeader() {
        return getUserManager().getRankHeader();
    }

    @Override
    public int getUserId() {
        return getUserManager().getUserId();
    }

    /**
     * Later init calls change the field only, not the manager already created, so its store stays
     * bound to the first context.
     */
    private SPUserManager getUserManager(){
        if(userManager == null){
            userManager = new SPUserManager(context);
        }
        return userManager;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
