/*
 * Robolectric tests of the mine tab, reached by building the main activity and switching its
 * bottom bar to the fourth tab. setUp registers the mine routes and logs in the seeded user before
 * any screen is built. tearDown resets the mine API host, so a test that points it at a dead host
 * cannot leak into the next test. Each test reads the fragment's view and checks the labels, the
 * clipboard, a dialog, or the intents its tiles and buttons start.
 */
package cn.jaldetor.mryxtzd.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.R;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.event.RxEvent;
import cn.jaldetor.mryxtzd.module.base.manager.RedDotManager;
import cn.jaldetor.mryxtzd.module.base.widget.BottomTabLayout;
import cn.jaldetor.mryxtzd.module.mine.setting.view.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The 我的 tab: the signed-in user from the backend, the cached user, the service tiles, the order buttons. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MineTests.routes();
        SeedUser.logIn(app);
    }

    @After
    public void tearDown() {
        MineTests.mineHost(null);
    }

    private View mineTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is true at once, so the loop never runs and this call only drains the main
        // looper once before the tab bar is read.
        MineTests.idleUntil("the tab bar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        BottomTabLayout tabs = (BottomTabLayout) activity.findViewById(R.id.main_bottom_tabs);
        // Index 3 is the fourth tab. tap sends a touch down and a touch up rather than calling
        // performClick, so the tab's own touch handling does the switch.
        MineTests.tap(tabs.getChildAt(3));
        // The fragment is looked up by a tag equal to its route path.
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("/mine/mine");
        assertNotNull(mine);
        return mine.getView();
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    private static Callable<Boolean> shows(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    @Test
    public void mineTabShowsTheSignedInUserFromTheBackendAndCopiesTheInviteCode() {
        View root = mineTab();
        // The invite code text is the first field awaited, because the user arrives
        // asynchronously. The other labels are asserted straight after, on the assumption that
        // they come from the same reply.
        MineTests.idleUntil("the nickname", shows(text(root, R.id.tv_invitation_code), "邀请码: XX10001"));
        assertEquals("小鲜", text(root, R.id.tv_nick_name).getText().toString());
        assertEquals("邀请人: 阿鲜", text(root, R.id.tv_referrer).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_mine_shipping_count).getVisibility());

        // The copy button must put the bare code on the clipboard, without the "邀请码: " prefix the
        // label shows.
        MineTests.click(root.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XX10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheCachedUserAndRxEvent100Reloads() {
        View root = mineTab();
        TextView code = text(root, R.id.tv_invitation_code);
        MineTests.idleUntil("the backend's user", shows(code, "邀请码: XX10001"));

        // The host is switched before the event is posted, so the reload that event 100 triggers
        // fails and the fragment falls back to the stored user.
        MineTests.mineHost(MineTests.DEAD_HOST);
        RxBus.getInstance().post(new RxEvent(100));
        // The cached user (from the user service) carries the bare code and no inviter.
        MineTests.idleUntil("the cached user", shows(code, "XX10001"));
        // The nickname survives the fallback, which shows that the stored user, not an empty one,
        // is displayed.
        assertEquals("小鲜", text(root, R.id.tv_nick_name).getText().toString());
    }

    @Test
    public void theMineTabsRedDotFollowsTheRedDotManager() {
        RedDotManager dots = RedDotManager.getInstance();
        // The singleton's flags are set directly before the activity is built, so the tab bar
        // reads them at creation. A redDotFlag of 1 with readFlag 0 must show the dot.
        dots.redDotFlag = 1;
        dots.readFlag = 0;
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View dot = ((BottomTabLayout) activity.findViewById(R.id.main_bottom_tabs)).getChildAt(3)
                    .findViewById(R.id.iv_bottom_tab_right_top);
            assertEquals(View.VISIBLE, dot.getVisibility());
            dots.readFlag = 1;
            // onEventResume re-reads readFlag, and 1 must now hide the dot, without rebuilding the
            // activity.
            dots.onEventResume();
            assertEquals(View.GONE, dot.getVisibility());
        } finally {
            // The flags are reset in finally because the manager is shared by every test in the
            // run.
            dots.redDotFlag = 0;
            dots.readFlag = 0;
        }
    }

    @Test
    public void eachServiceTileAndOrderButtonAsksForItsPage() {
        View root = mineTab();
        RecyclerView tiles = (RecyclerView) root.findViewById(R.id.server_recycler_view);
        assertEquals(3, tiles.getAdapter().getItemCount());

        MineTests.click(tiles.findViewHolderForAdapterPosition(0).itemView);
        // getNextStartedActivity consumes the queue. Each click's intent must therefore be checked
        // before the next click, or the assertions read the wrong intent.
        MineTests.assertRouteAsked(app, "cur_address_id", -1);

        MineTests.click(tiles.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is dismissed so it does not stay open over the later clicks.
        ShadowDialog.getLatestDialog().dismiss();

        MineTests.click(tiles.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MineTests.click(root.findViewById(R.id.btn_mine_pre_pay));
        // The two order buttons ask for the order list at different positions: 1 for pre-pay and 6
        // for the end button.
        MineTests.assertRouteAsked(app, "key_order_list_pos", 1);
        MineTests.click(root.findViewById(R.id.btn_mine_end));
        MineTests.assertRouteAsked(app, "key_order_list_pos", 6);
    }
}
