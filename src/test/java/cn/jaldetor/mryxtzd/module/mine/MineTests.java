package cn.jaldetor.mryxtzd.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.jaldetor.mryxtzd.module.base.bean.UserInfo;
import cn.jaldetor.mryxtzd.module.base.config.ApiHost;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.mine.view.MineFragment;
import cn.jaldetor.mryxtzd.module.mine.performance.view.AccountInfoFragment;
import cn.jaldetor.mryxtzd.module.mine.performance.view.AccountPageFragment;
import cn.jaldetor.mryxtzd.module.mine.performance.view.CapitalDetailActivity;
import cn.jaldetor.mryxtzd.module.mine.performance.view.PerformanceDetailActivity;
import cn.jaldetor.mryxtzd.module.mine.setting.view.ConfigSuperOpsActivity;
import cn.jaldetor.mryxtzd.module.mine.setting.view.SettingsActivity;
import cn.jaldetor.mryxtzd.module.user.manager.SPUserManager;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

/** What the mine tests share: routes, a second user, waiting for replies, taps, routes asked. */
final class MineTests {

    private MineTests() {
    }

    /**
     * The mine routes of these pages, as the route table ARouter$$Group$$mine names them: puts
     * back the real pages where another test of the run stood a page in for one.
     */
    static void routes() {
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                put(atlas, "/mine/mine", RouteType.FRAGMENT, MineFragment.class);
                put(atlas, "/mine/accountpage", RouteType.FRAGMENT, AccountPageFragment.class);
                put(atlas, "/mine/accountInfo", RouteType.FRAGMENT, AccountInfoFragment.class);
                put(atlas, "/mine/capital_detail", RouteType.ACTIVITY, CapitalDetailActivity.class);
                put(atlas, "/mine/panel", RouteType.ACTIVITY, PerformanceDetailActivity.class);
                put(atlas, "/mine/setting", RouteType.ACTIVITY, SettingsActivity.class);
                put(atlas, "/mine/configsuper_ops", RouteType.ACTIVITY, ConfigSuperOpsActivity.class);
            }
        });
    }

    private static void put(Map<String, RouteMeta> atlas, String path, RouteType type, Class<?> page) {
        atlas.put(path, RouteMeta.build(type, page, path.toLowerCase(), "mine", null, -1, Integer.MIN_VALUE));
    }

    /** Leaves the user store as a login of this stand-in backend user leaves it. */
    static void logIn(Context context, int userId, String token, String nick, String rank) {
        UserInfo info = new UserInfo();
        info.user_id = userId;
        info.access_token = token;
        info.nick_name = nick;
        info.invite_code = "XX" + userId;
        info.has_bind_phone = UserInfo.HasPhoneState.HAS_BIND_PHONE;
        info.has_invite_code = UserInfo.HasCodeState.HAS_INVITE_CODE;
        info.isPerfectInfo = UserInfo.CompleteState.DONE;
        info.rank = new UserInfo.RankBean();
        info.rank.rank_header = rank;
        new SPUserManager(context).saveUserInfo(info);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, built and shown; fails when it is no instance of type. */
    static <T extends Activity> T startedActivity(Application app, Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A route that another part serves was asked for: its page was started with the extra, or,
     * while that part is not in the build, the lost route reached the degrade service.
     */
    static void assertRouteAsked(Application app, String extraKey, Object extraValue) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent != null) {
            if (extraKey != null) {
                assertEquals(extraValue, intent.getExtras().get(extraKey));
            }
        } else {
            assertEquals(app.getString(cn.jaldetor.mryxtzd.module.base.R.string.base_route_lost),
                    ShadowToast.getTextOfLatestToast());
        }
    }

    /** A host where nothing answers. */
    static final String DEAD_HOST = "http://127.0.0.1:1/";

    /** Points MineApi at another host; null puts back the run's own. */
    static void mineHost(String url) {
        MineApiManager.changeMineApi(url == null ? System.getProperty(ApiHost.SETTING) : url);
    }
}
