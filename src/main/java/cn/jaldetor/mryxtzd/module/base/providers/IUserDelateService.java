package cn.jaldetor.mryxtzd.module.base.providers;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The signed-in user's data, served by the user module at "/user/service_data".
 */
public interface IUserDelateService extends IProvider {

    String getAccessToken();

    UserInfo getUserInfo();

    void saveRankHeader(String rankHeader);

    boolean isLoggedIn();

    boolean isRankNotA();

    void clear();

    String getRankHeader();

    int getUserId();

    /** Whether the signed-in user may see the leader's promotion entries. */
    boolean hasAuth();
}
