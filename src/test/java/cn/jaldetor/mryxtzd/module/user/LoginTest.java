/*
 * Robolectric tests of WeChat login and of the user data service, which is looked up through
 * ARouter. A login test calls WeChatHost.install and opens the app from its launcher intent. It
 * then follows the started-activity queue from MainActivity to LoginActivity, sends the auth
 * request out, and brings WeChat's reply back in through WXEntryActivity. Next it polls until
 * LoginActivity finishes or a toast appears. The result is read from the user service and from the
 * next started activity: phone binding for a new account, the main screen for the known code, or a
 * toast with no saved user for an empty code.
 */
package cn.jaldetor.mryxtzd.module.user;

import static cn.jaldetor.mryxtzd.module.user.UserFlow.nextStarted;
import static cn.jaldetor.mryxtzd.module.user.UserFlow.start;
import static cn.jaldetor.mryxtzd.module.user.UserFlow.startedClass;
import static cn.jaldetor.mryxtzd.module.user.UserFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.WeChatHost;
import cn.jaldetor.mryxtzd.module.base.config.PermissionConfig;
import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.product.widget.HomePageTabView;
import cn.jaldetor.mryxtzd.module.user.login.view.BindingPhoneActivity;
import cn.jaldetor.mryxtzd.module.user.login.view.LoginActivity;
import cn.jaldetor.mryxtzd.wxapi.WXEntryActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.concurrent.Callable;

/** WeChat login from the start, through WeChat's reply, to the saved user; the user data service. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Robolectric builds a new application for each test, so each test's permissions and queue of
     * started activities are its own.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantPermissions() {
        // Granted before every test, ahead of any activity being built.
        shadowOf(app).grantPermissions(PermissionConfig.PERMISSIONS);
    }

    private IUserDelateService userService() {
        // Resolved by route path on every call, so each read happens after the test's own login
        // steps.
        return (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
    }

    /** The start opens the login screen; the login button's WeChat round trip logs in with the code. */
    private ActivityController<LoginActivity> loginThroughWeChat(String code) throws Exception {
        // The launcher intent starts the app as a tap on its icon would. With no one logged in,
        // MainActivity is expected to start LoginActivity.
        start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // nextStarted removes the oldest entry from the shadow application's started-activity
        // queue, so these reads must follow the order in which the activities were started.
        Intent loginIntent = nextStarted(app);
        assertEquals(LoginActivity.class.getName(), startedClass(loginIntent));
        // LoginActivity is built from the exact intent MainActivity sent, so any extras it carries
        // reach the screen.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();

        login.get().findViewById(R.id.tv_wx_login).performClick();
        Intent request = nextStarted(app);
        // WeChatHost.authRequest pulls the SendAuth request out of the intent the button started.
        // A null result fails the assertion below.
        SendAuth.Req req = WeChatHost.authRequest(request);
        assertNotNull("no auth request reached WeChat", req);
        // snsapi_userinfo is the WeChat scope that asks for the user's profile, not only the
        // openid.
        assertEquals("snsapi_userinfo", req.scope);

        // The reply carrying the given code enters through WXEntryActivity, which must then start
        // LoginActivity again.
        start(WXEntryActivity.class, WeChatHost.authReply(request, code));
        Intent back = nextStarted(app);
        assertEquals(LoginActivity.class.getName(), startedClass(back));
        // newIntent hands the reply to the LoginActivity that is already running instead of
        // building a new one, so the code reaches the screen that sent the request.
        login.newIntent(back);
        return login;
    }

    @Test
    public void firstStartLogsInThroughWeChatAndSavesTheUser() throws Exception {
        WeChatHost.install(app);
        assertFalse(userService().isLoggedIn());
        // A random code gives an account the backend has not seen before.
        final ActivityController<LoginActivity> login = loginThroughWeChat("wx-" + UUID.randomUUID());
        // A finishing LoginActivity shows that the reply was handled, and only then are the saved
        // values checked.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.get().isFinishing();
            }
        });
        assertTrue(userService().isLoggedIn());
        // Only the prefix is checked, because a new account's token is not known in advance.
        assertTrue(userService().getAccessToken().startsWith("tk-"));
        // A new WeChat account has no phone yet: binding it comes next.
        assertEquals(BindingPhoneActivity.class.getName(), startedClass(nextStarted(app)));
    }

    @Test
    public void aNewAccountKeepsItsOwnRankAfterTheHomePageLoads() throws Exception {
        WeChatHost.install(app);
        final ActivityController<LoginActivity> login = loginThroughWeChat("wx-" + UUID.randomUUID());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.get().isFinishing();
            }
        });
        // The rank is read right after login, before the home page has loaded anything.
        assertEquals("A", userService().getRankHeader());

        // the home page loads its channels for the device's fix, a place a station serves
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // These are the same coordinates ProductTestSupport treats as a served place, simulated
        // before MainActivity starts.
        fix.setLatitude(39.9965);
        fix.setLongitude(116.4805);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        final MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // The same readiness check as startHome in the product tests: the home fragment has a view
        // and at least one tab.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment home = main.getSupportFragmentManager().findFragmentByTag("/product/homepage");
                return home != null && home.getView() != null
                        && ((HomePageTabView) home.getView().findViewById(R.id.homepage_tab_view)).getTabCount() > 0;
            }
        });
        // Loading the home page must not replace the rank that was saved at login.
        assertEquals("A", userService().getRankHeader());
        assertFalse(userService().hasAuth());
    }

    @Test
    public void aKnownAccountWithEverythingFilledInGoesToTheMainScreen() throws Exception {
        WeChatHost.install(app);
        // The test expects this fixed code to log in as SeedUser's account, so the id and token
        // must match SeedUser.
        final ActivityController<LoginActivity> login = loginThroughWeChat("wx-10001");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.get().isFinishing();
            }
        });
        assertEquals(SeedUser.USER_ID, userService().getUserId());
        assertEquals(SeedUser.TOKEN, userService().getAccessToken());
        // With the profile already filled in, no binding screen comes next; the main screen does.
        assertEquals(MainActivity.class.getName(), startedClass(nextStarted(app)));
    }

    @Test
    public void aStartWithASavedUserStaysOnTheMainScreen() {
        SeedUser.logIn(app);
        // With a saved login, starting from the launcher keeps MainActivity open and starts
        // nothing, unlike the first step of loginThroughWeChat.
        MainActivity main = start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertFalse(main.isFinishing());
        assertNull(nextStarted(app));
    }

    @Test
    public void withoutWeChatTheButtonSaysSoAndSendsNothing() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // WeChatHost.install is not called in this test, so the button must report WeChat as
        // missing.
        login.findViewById(R.id.tv_wx_login).performClick();
        // Idling runs the main-thread work the click left behind, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.user_wx_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(app));
    }

    @Test
    public void aRefusedLoginShowsTheReasonAndSavesNoOne() throws Exception {
        WeChatHost.install(app);
        // An empty code is refused with a missing-field message, which the login screen shows as a
        // toast.
        final ActivityController<LoginActivity> login = loginThroughWeChat("");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "missing field code".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a refusal the screen stays open and no one is signed in.
        assertFalse(login.get().isFinishing());
        assertFalse(userService().isLoggedIn());
    }

    @Test
    public void userDataServiceReadsTheSavedUserAndItsRank() {
        IUserDelateService service = userService();
        // The new application starts with nothing saved, so hasAuth is false.
        assertFalse(service.hasAuth());
        SeedUser.logIn(app);
        assertTrue(service.isLoggedIn());
        assertEquals(SeedUser.USER_ID, service.getUserId());
        // These steps pin hasAuth to the saved rank: it is true with B and false after a is saved.
        assertEquals("B", service.getRankHeader());
        assertTrue(service.hasAuth());
        service.saveRankHeader("a");
        assertFalse(service.hasAuth());
        service.clear();
        assertFalse(service.isLoggedIn());
        // After clear the token may read back as null or as empty, and nullToEmpty accepts both.
        assertEquals("", nullToEmpty(service.getAccessToken()));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
