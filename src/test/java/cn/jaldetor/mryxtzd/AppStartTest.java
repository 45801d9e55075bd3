/*
 * Starts the app in Robolectric and checks its start path: the Application and its init work,
 * ARouter navigation to an activity and to an unknown path, and MainActivity's bottom tabs
 * showing, switching and restoring fragment pages. Tests add their own routes to the ARouter
 * singleton, some to local empty fragments, and save a user with SeedUser before building
 * MainActivity. Main-thread work that a step posts is run by idling the main looper afterwards.
 */
package cn.jaldetor.mryxtzd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.impl.BaseInitService;
import cn.jaldetor.mryxtzd.module.base.manager.AppContextManager;
import cn.jaldetor.mryxtzd.module.base.widget.BottomTabLayout;
import cn.jaldetor.mryxtzd.module.mine.performance.view.AccountPageFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The program's start: the Application, its route tables and init services, and the tab host. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Pages standing in for the modules' tab pages that are not in this build yet. */
    public static class PageA extends Fragment {
    }

    public static class PageB extends Fragment {
    }

    /** What a route gives when its page is not in the build: no fragment. */
    public static class NotAPage {
    }

    /**
     * Adds one fragment route to the ARouter singleton, always in group "mine". The finally block
     * below relies on a later call for the same path replacing the earlier one.
     */
    private static void route(final String path, final Class<?> page) {
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.put(path, RouteMeta.build(RouteType.FRAGMENT, page, path, "mine", null, -1, Integer.MIN_VALUE));
            }
        });
    }

    @Test
    public void startCreatesTheApplicationAndRunsTheInitServices() {
        // Robolectric creates the manifest's Application before the test body runs, so its start
        // work is already done here.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertSame(app, AppContextManager.getApplication());
        assertTrue(ImageLoader.isInitialized());
        // Resolving the init service's path must give a BaseInitService instance.
        assertTrue(ARouter.getInstance().build("/module_base/service_init").navigation() instanceof BaseInitService);
    }

    @Test
    public void routeOpensItsActivityAndALostRouteReachesTheDegradeService() {
        Application app = RuntimeEnvironment.getApplication();
        // Navigates with the Application as context; the started intent is then read back from the
        // shadow.
        ARouter.getInstance().build("/main/").navigation(app);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // No route table has this path; the test expects the lost-route toast once the main looper
        // has run.
        ARouter.getInstance().build("/nowhere/page").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(cn.jaldetor.mryxtzd.module.base.R.string.base_route_lost),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainActivityShowsThePagesThatExistAndSwitchesOnATap() {
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.put("/product/homepage", RouteMeta.build(RouteType.FRAGMENT, PageA.class,
                        "/product/homepage", "product", null, -1, Integer.MIN_VALUE));
            }
        });
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.put("/mine/mine", RouteMeta.build(RouteType.FRAGMENT, PageB.class,
                        "/mine/mine", "mine", null, -1, Integer.MIN_VALUE));
            }
        });
        // A user is saved, as after a login, before MainActivity is built.
        SeedUser.logIn(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomTabLayout tabs = (BottomTabLayout) activity.findViewById(R.id.main_bottom_tabs);
        // Four tab views, though only two of their routes are set up here.
        assertEquals(4, tabs.getChildCount());
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("/product/homepage");
        // The home page is found by its route path as tag and is expected to carry a "loc" bundle
        // in its arguments.
        assertNotNull(home.getArguments().getBundle("loc"));
        assertTrue(home.isAdded() && !home.isHidden());

        // A tab whose route gives no page opens nothing.
        route("/mine/accountpage", NotAPage.class);
        // ARouter's routes outlive this test, so the account page route is put back even if an
        // assertion fails.
        try {
            tap(tabs.getChildAt(1));
            // Tab 1's route gives a class that is not a fragment, so the home page stays shown.
            assertTrue(home.isAdded() && !home.isHidden());
        } finally {
            route("/mine/accountpage", AccountPageFragment.class);
        }

        // Tab 3 is the mine tab: its page is added and shown, and home is hidden, not removed.
        tap(tabs.getChildAt(3));
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("/mine/mine");
        assertTrue(mine.isAdded() && !mine.isHidden());
        assertTrue(home.isHidden());
    }

    @Test
    public void aRecreatedMainActivityShowsTheHomePageOnceAndHidesTheRestoredTabs() {
        route("/mine/mine", PageB.class);
        SeedUser.logIn(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        tap(((BottomTabLayout) controller.get().findViewById(R.id.main_bottom_tabs)).getChildAt(3));

        // The fragment manager restores its pages. The test expects MainActivity not to add a
        // second home page beside the restored one, and the mine page, shown before, to come back
        // hidden.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts fragments tagged as the home page; exactly one means no duplicate was added.
        int homes = 0;
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            homes += "/product/homepage".equals(page.getTag()) ? 1 : 0;
        }
        assertEquals(1, homes);
        assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag("/product/homepage").isHidden());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("/mine/mine").isHidden());
    }

    /**
     * Sends a down and an up 10ms apart at (1,1) inside the view. View posts its click on the up,
     * so the looper is idled to run the click and whatever it posts.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
