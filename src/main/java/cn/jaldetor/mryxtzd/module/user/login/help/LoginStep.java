package cn.jaldetor.mryxtzd.module.user.login.help;

import android.app.Activity;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.user.manager.SPUserManager;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * After each step of signing in: keeps the user the server returned, then opens what the user
 * still lacks, in order (phone, invitation code, profile), or the main screen, and closes the
 * step's screen.
 */
public final class LoginStep {
    static final String BIND_PHONE = "/user/binding_phone/";
    static final String BIND_INVITATION_CODE = "/user/binding_invitation_code/";
    static final String COMPLETE_INFO = "/user/complete_info";
    static final String MAIN = "/main/";

    private LoginStep() {
    }

    public static void next(Activity from, UserInfo userInfo) {
        new SPUserManager(from).saveUserInfo(userInfo);
        String path;
        if (!userInfo.hasBindPhone()) {
            path = BIND_PHONE;
        } else if (!userInfo.hasCode()) {
            path = BIND_INVITATION_CODE;
        } else if (!userInfo.hasCompletedInfo()) {
            path = COMPLETE_INFO;
        } else {
            path = MAIN;
        }
        ARouter.getInstance().build(path).navigation(from);
        from.finish();
    }
}
