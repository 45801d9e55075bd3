/*
 * Runs the mine module's account pages through the app's routes: the 业绩 tab, reached from
 * MainActivity's bottom tabs, and the account info page, built from its route. Each test logs a
 * user in first, and the user's rank decides whether the tab loads AccountBFragment or
 * AccountCFragment. setUp registers MineTests' routes before anything navigates. Waits go through
 * MineTests.idleUntil, which idles the main looper until its condition holds. tearDown passes null
 * to MineTests.mineHost after each test, because one test switches to MineTests.DEAD_HOST to make
 * reloads fail.
 */
package cn.jaldetor.mryxtzd.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.R;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.event.AccountTypeChangedEvent;
import cn.jaldetor.mryxtzd.module.base.event.WithdrawSuccessEvent;
import cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper;
import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.base.widget.BottomTabLayout;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.ConvenientBanner;
import cn.jaldetor.mryxtzd.module.mine.performance.view.AccountBFragment;
import cn.jaldetor.mryxtzd.module.mine.performance.view.AccountCFragment;
import cn.jaldetor.mryxtzd.module.mine.performance.view.CapitalDetailActivity;
import cn.jaldetor.mryxtzd.module.mine.performance.view.PerformanceDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** The 业绩 tab (rank B and rank A users, reloads) and the account info page by its route. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {
    private Application app;
    /**
     * Set by accountTab, so the reload test can hide and show the tab page in the same activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MineTests.routes();
    }

    @After
    public void tearDown() {
        MineTests.mineHost(null);
    }

    /** The 业绩 tab's page, once its account page is loaded. */
    private Fragment accountTab() {
        // Builds a fresh MainActivity on each call, then taps the second bottom tab to bring up
        // the page tagged with its route.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineTests.tap(((BottomTabLayout) main.findViewById(R.id.main_bottom_tabs)).getChildAt(1));
        // The tab page is found by its route path used as the fragment tag. Its content child is
        // loaded into fl_content afterwards, and the wait below polls for that.
        final Fragment page = main.getSupportFragmentManager().findFragmentByTag("/mine/accountpage");
        MineTests.idleUntil("the account page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getChildFragmentManager().findFragmentById(R.id.fl_content) != null;
            }
        });
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private IUserDelateService users() {
        // The user data service, looked up by its ARouter path; it is read here for the rank
        // header the page saves.
        return (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
    }

    @Test
    public void aRankBUserGetsTheIncomePageWhoseToolsAndEntriesOpenTheirPages() {
        SeedUser.logIn(app);
        Fragment child = accountTab().getChildFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(child instanceof AccountBFragment);
        View root = child.getView();
        assertEquals("12.50", text(root, R.id.tv_today_income));
        assertEquals("1", text(root, R.id.tv_invite_count));
        assertEquals("B", users().getRankHeader());

        RecyclerView tools = (RecyclerView) root.findViewById(R.id.rv_content);
        // There are three tool entries. Position 0 starts CapitalDetailActivity directly, and
        // position 2 asks the router for a web page with the rules address under h5_url.
        assertEquals(3, tools.getAdapter().getItemCount());
        MineTests.click(tools.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(CapitalDetailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MineTests.click(tools.findViewHolderForAdapterPosition(2).itemView);
        MineTests.assertRouteAsked(app, "h5_url", "https://rules.example/recommend");

        // The order count entry opens PerformanceDetailActivity as a plain activity start.
        MineTests.click(root.findViewById(R.id.ll_order_count));
        assertEquals(PerformanceDetailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MineTests.click(root.findViewById(R.id.tv_withdraw));
        MineTests.assertRouteAsked(app, null, null);
    }

    /** A blank page in the home tab's place. */
    public static class BlankHome extends Fragment {
    }

    @Test
    public void aRankAUserGetsTheMemberPageAndTheNewRankIsSavedAndAnnounced() {
        // Logged in as rank B, while the account page's answer makes the rank A. The saved rank
        // must therefore change, and exactly one AccountTypeChangedEvent must be posted.
        MineTests.logIn(app, 10002, "tk-10002", "小丽", "B");
        // The home tab's channel list carries the same level and saves it unannounced, before the
        // account page's answer when a station is at hand from the start: a blank home leaves
        // finding the new rank to the account page.
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                // Points the home tab's route at BlankHome, so the account page is the only page
                // left to find the new rank.
                atlas.put("/product/homepage", RouteMeta.build(RouteType.FRAGMENT, BlankHome.class,
                        "/product/homepage", "product", null, -1, Integer.MIN_VALUE));
            }
        });
        final List<Object> events = new ArrayList<Object>();
        // Collects the rank changes announced over RxBus. The subscription is disposed in finally,
        // so it does not outlive the test even when an assertion fails.
        Disposable d = RxBus.getInstance().subscribe(AccountTypeChangedEvent.class, new Consumer<AccountTypeChangedEvent>() {
            @Override
            public void accept(AccountTypeChangedEvent e) {
                events.add(e);
            }
        });
        try {
            Fragment child = accountTab().getChildFragmentManager().findFragmentById(R.id.fl_content);
            assertTrue(child instanceof AccountCFragment);
            assertEquals("小丽", text(child.getView(), R.id.tv_name));
            assertEquals("A", users().getRankHeader());
            // Exactly one announcement is expected; a second would mean the change was posted
            // twice.
            assertEquals(1, events.size());
        } finally {
            d.dispose();
        }
    }

    @Test
    public void theTabReloadsOnAWithdrawalAndWhenShownAgain() {
        SeedUser.logIn(app);
        accountTab();
        // From here on, mine requests go to the dead host, so the reload fails and shows a toast.
        MineTests.mineHost(MineTests.DEAD_HOST);
        // Toast counts start from zero, so the wait below sees only toasts from this reload.
        ShadowToast.reset();
        RxBus.getInstance().post(new WithdrawSuccessEvent());
        // A page is on screen already: a failed reload only says so.
        MineTests.idleUntil("the reload after a withdrawal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() >= 1;
            }
        });
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // Remembered so the next wait needs a newer toast, which shows that showing the page again
        // made another request.
        final int shown = ShadowToast.shownToastCount();

        // Hidden and shown again, as the tab host does when another tab is picked and then this one.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("/mine/accountpage");
        // commitNow runs each transaction at once, so the hide has fully happened before the show.
        main.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        MineTests.idleUntil("the reload when shown again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > shown;
            }
        });
    }

    /** The account info page, fetched by its route and shown in an activity, once loaded. */
    private View accountInfo() {
        // The route resolves to a Fragment instance, which is added to a plain AppCompatActivity's
        // content.
        Fragment page = (Fragment) ARouter.getInstance().build("/mine/accountInfo").navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final View root = page.getView();
        MineTests.idleUntil("the account info", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The field is empty until the account data arrives, so non-empty total income
                // marks the page as loaded.
                return !text(root, R.id.tv_add_up_income).isEmpty();
            }
        });
        return root;
    }

    @Test
    public void accountInfoByItsRouteShowsTheAccountAndOpensWithdrawAndThePanel() {
        SeedUser.logIn(app);
        View root = accountInfo();
        assertEquals("推广员", text(root, R.id.tv_rank_name));
        assertEquals("90.00", text(root, R.id.tv_add_up_income));
        assertEquals("2", text(root, R.id.tv_second_user_count));
        assertEquals("本周佣金将于周五结算", text(root, R.id.tv_notice));

        // Withdraw is expected to go through the router, checked with no extra key or value.
        MineTests.click(root.findViewById(R.id.tv_withdraw));
        MineTests.assertRouteAsked(app, null, null);
        MineTests.click(root.findViewById(R.id.ll_invite_count));
        assertEquals(PerformanceDetailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MineTests.click(root.findViewById(R.id.notice_close));
        // Closing the notice hides its whole row, not only the close button.
        assertEquals(View.GONE, root.findViewById(R.id.rl_notice).getVisibility());
        // Clicks the banner pager's first child; the expected route carries the banner's address
        // under NavigationHelper.H5_URL.
        MineTests.click(((ConvenientBanner) root.findViewById(R.id.cvb_account_banner)).getViewPager().getChildAt(0));
        MineTests.assertRouteAsked(app, NavigationHelper.H5_URL, "https://invite.example/");
    }

    @Test
    public void withdrawIsRefusedWithTheAccountsMessageWhenNotAllowed() {
        // Logged in as a user whose account does not allow withdrawal, so the tap shows the
        // account's message.
        MineTests.logIn(app, 10002, "tk-10002", "小丽", "A");
        View root = accountInfo();
        MineTests.click(root.findViewById(R.id.tv_withdraw));
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        // After the refusal, no activity has been started at all.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
