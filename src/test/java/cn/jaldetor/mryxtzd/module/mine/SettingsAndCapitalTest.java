/*
 * Drives the mine module's settings and capital-detail screens under Robolectric. Each screen is
 * opened through its ARouter path, and the tests then read widgets, shared preferences and the
 * next started intent. Every test calls MineTests.routes() and logs in the seed user first. The
 * server-options test moves the API host, so tearDown sets all four API managers back to the host
 * in the ApiHost.SETTING system property after every test. The capital test allows for withdrawals
 * that an earlier test in the same run made.
 */
package cn.jaldetor.mryxtzd.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.R;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.performance.api.CapitalDetailApiManager;
import cn.jaldetor.mryxtzd.module.mine.promocode.api.PromoCodeApiManager;
import cn.jaldetor.mryxtzd.module.mine.withdraw.api.WithdrawApiManager;
import cn.jaldetor.mryxtzd.module.mine.setting.view.ConfigSuperOpsActivity;
import cn.jaldetor.mryxtzd.module.mine.performance.view.CapitalDetailActivity;
import cn.jaldetor.mryxtzd.module.mine.setting.view.SettingsActivity;
import cn.jaldetor.mryxtzd.module.base.config.ApiHost;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The settings (tap sequence, log out) and the capital detail, each opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndCapitalTest {
    private Application app;

    @Before
    public void setUp() {
        // Each test gets the Robolectric application, and that application is used as the
        // navigation context and for the preference checks.
        app = RuntimeEnvironment.getApplication();
        MineTests.routes();
        SeedUser.logIn(app);
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails. The tap-sequence test points the next request at
        // MineTests.DEAD_HOST, so later tests would otherwise send their requests where nothing
        // answers.
        String host = System.getProperty(ApiHost.SETTING);
        MineApiManager.changeMineApi(host);
        CapitalDetailApiManager.changeCapitalDetailApi(host);
        PromoCodeApiManager.changePromoCodeApi(host);
        WithdrawApiManager.changeWithdrawApi(host);
    }

    private SettingsActivity settings() {
        // The screen is reached by its route, not built directly, so the path's registration is
        // part of what is tested. MineTests.startedActivity then hands back the SettingsActivity.
        ARouter.getInstance().build("/mine/setting").navigation(app);
        return MineTests.startedActivity(app, SettingsActivity.class);
    }

    private CapitalDetailActivity capitalDetail() {
        ARouter.getInstance().build("/mine/capital_detail").navigation(app);
        return MineTests.startedActivity(app, CapitalDetailActivity.class);
    }

    @Test
    public void theHiddenTapSequenceShowsTheServerOptionsWhoseHostTheNextRequestUses() {
        SettingsActivity activity = settings();
        View about = activity.findViewById(R.id.ll_about);
        View version = activity.findViewById(R.id.tv_version);
        View options = activity.findViewById(R.id.tv_super_options);
        assertEquals(View.GONE, options.getVisibility());

        // The unlocking order is nine taps: one on the about row, three on the version, one on
        // about again, then four on the version.
        View[] sequence = {about, version, version, version, about, version, version, version, version};
        for (View v : sequence) {
            MineTests.click(v);
        }
        assertEquals(View.VISIBLE, options.getVisibility());
        // The unlock is stored under isSuperOptions in the mine_sp preferences, not only shown on
        // screen.
        assertTrue(app.getSharedPreferences("mine_sp", Context.MODE_PRIVATE).getBoolean("isSuperOptions", false));

        MineTests.click(options);
        ConfigSuperOpsActivity ops = MineTests.startedActivity(app, ConfigSuperOpsActivity.class);
        ((EditText) ops.findViewById(R.id.et_base_url)).setText(MineTests.DEAD_HOST);
        // Applying the new base URL closes the options screen, as isFinishing confirms.
        MineTests.click(ops.findViewById(R.id.btn_apply));
        assertTrue(ops.isFinishing());

        // The capital detail's next request goes to the host set: nothing answers there.
        final MultiStateLayout state = (MultiStateLayout) capitalDetail().findViewById(R.id.multi_state_layout);
        // The request fails asynchronously, so the state is polled. Reaching STATE_ERROR shows
        // that the host set on the settings side took effect for the capital detail's manager as
        // well.
        MineTests.idleUntil("the failure state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state.getViewState() == MultiStateLayout.STATE_ERROR;
            }
        });
    }

    @Test
    public void aTapOutOfTheSequenceStartsItOver() {
        SettingsActivity activity = settings();
        View about = activity.findViewById(R.id.ll_about);
        View version = activity.findViewById(R.id.tv_version);
        // The fifth tap should be on 关于: a tap on the version instead starts over, and the rest
        // of the sequence then shows nothing.
        View[] sequence = {about, version, version, version, version, version, version, version, version};
        for (View v : sequence) {
            MineTests.click(v);
        }
        // Because the sequence was broken at its fifth tap, the last four version taps do not
        // complete it.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_super_options).getVisibility());
    }

    @Test
    public void logOutClearsTheUserAndOpensTheLoginScreen() {
        SettingsActivity activity = settings();
        MineTests.click(activity.findViewById(R.id.tv_logout));

        // The user service is looked up through its route, the same way other modules reach it.
        IUserDelateService users = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        assertFalse(users.isLoggedIn());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.jaldetor.mryxtzd.module.user.login.view.LoginActivity", login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole task, so Back cannot
        // return to the settings.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void capitalDetailShowsTheBalanceAndItsEntriesNewestFirst() {
        final CapitalDetailActivity activity = capitalDetail();
        final MultiStateLayout state = (MultiStateLayout) activity.findViewById(R.id.multi_state_layout);
        // The layout enters STATE_CONTENT once the request has answered, so the widgets are read
        // only after that.
        MineTests.idleUntil("the balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state.getViewState() == MultiStateLayout.STATE_CONTENT;
            }
        });
        // The added-up income is compared as text with two decimals.
        assertEquals("90.00", ((TextView) activity.findViewById(R.id.tv_add_up_income)).getText().toString());
        LinearLayout entries = (LinearLayout) activity.findViewById(R.id.ll_entries);
        // user 10001 in mine.json: six commissions and one withdrawal, the last seven entries;
        // before them only withdrawals made today in the app (WithdrawTest's, when it ran first).
        int seeded = entries.getChildCount() - 7;
        for (int i = 0; i < seeded; i++) {
            assertEquals("提现", ((TextView) entries.getChildAt(i).findViewById(R.id.tv_entry_title)).getText().toString());
        }
        // Index seeded is the newest seed entry, a +12.50 commission. Three commissions sit
        // between it and the seed withdrawal at seeded + 3, shown as -20.00.
        assertEquals("+12.50", ((TextView) entries.getChildAt(seeded).findViewById(R.id.tv_entry_amount)).getText().toString());
        assertEquals("-20.00", ((TextView) entries.getChildAt(seeded + 3).findViewById(R.id.tv_entry_amount)).getText().toString());
    }
}
