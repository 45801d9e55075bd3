package cn.jaldetor.mryxtzd;

import android.content.Context;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.user.manager.SPUserManager;

/**
 * Test helper: leaves the app's user store as a finished login leaves it, for the stand-in
 * backend's seeded user (stubs/backend/src/main/resources/backend/user.json), whose access token
 * the app then sends with each request.
 */
public final class SeedUser {
    public static final int USER_ID = 10001;
    public static final String TOKEN = "tk-10001";

    private SeedUser() {
    }

    public static void logIn(Context context) {
        UserInfo info = new UserInfo();
        info.user_id = USER_ID;
        info.access_token = TOKEN;
        info.nick_name = "小鲜";
        info.invite_code = "XX10001";
        info.has_bind_phone = UserInfo.HasPhoneState.HAS_BIND_PHONE;
        info.has_invite_code = UserInfo.HasCodeState.HAS_INVITE_CODE;
        info.isPerfectInfo = UserInfo.CompleteState.DONE;
        info.rank = new UserInfo.RankBean();
        info.rank.rank_header = "B";
        new SPUserManager(context).saveUserInfo(info);
    }
}
