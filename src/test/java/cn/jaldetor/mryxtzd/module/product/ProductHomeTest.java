/*
 * Starts MainActivity, finds the home fragment and checks its channel tabs, pager titles, address
 * chip and first shelf against the seeded backend. It then drives the paths that reload the
 * channels: a return from the background with a stale category list, a location and station change
 * posted on RxBus, and the error page's retry after a failed station. The home model's category
 * list is reached by reflection through the MVP fragment's presenter, and a new list object is the
 * sign that the channels were requested again. It also checks the invite icon's route and that the
 * module's start registers the product network interceptor.
 */
package cn.jaldetor.mryxtzd.module.product;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;
import cn.jaldetor.mryxtzd.module.base.event.LocationChangeEvent;
import cn.jaldetor.mryxtzd.module.base.event.NightDeliveryEvent;
import cn.jaldetor.mryxtzd.module.position.address.view.SelectsHomeAddressActivity;
import cn.jaldetor.mryxtzd.module.product.bean.CategoryListBean;
import cn.jaldetor.mryxtzd.module.product.model.HomePageModel;
import cn.jaldetor.mryxtzd.module.product.presenter.HomePagePresenter;
import cn.jaldetor.mryxtzd.module.product.view.HomePageFragment;
import cn.jaldetor.mryxtzd.module.product.widget.HomePageTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.home;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.list;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.pager;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.shelf;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.startHome;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.tabs;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.tap;
import static cn.jaldetor.mryxtzd.module.product.ProductTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its channels, the wake refresh, the address chip and the invite code. */
@RunWith(RobolectricTestRunner.class)
public class ProductHomeTest {

    @Test
    public void homeTabShowsTheBackendsChannelsAndTheFirstChannelsCards() {
        // Each tab is checked at its index against the backend's category order.
        HomePageFragment home = home(startHome().get());
        HomePageTabView tabs = tabs(home);
        // the seed's five categories, the classification 3 one left out, titles matching pages
        assertEquals(4, tabs.getTabCount());
        assertEquals("精选", tabs.getTab(0).getTitle());
        assertEquals("乳品烘焙", tabs.getTab(3).getTitle());
        // The pager's title at the same index matches the tab, so tabs and pages line up.
        assertEquals("乳品烘焙", pager(home).getAdapter().getPageTitle(3));
        // Selecting page 3 makes sure its shelf fragment exists before its arguments are read.
        pager(home).setCurrentItem(3);
        assertEquals("乳品烘焙", shelf(home, 3).getArguments().getString("tabName"));
        // The tab icon's URL comes from the backend's category data.
        assertTrue(tabs.getTab(1).getIconUrl().contains("img/1002.png"));
        TextView address = (TextView) home.getView().findViewById(R.id.tv_title_bar_chrome_address);
        // the station's text for the start's place: the seeded user's saved address or the device's
        // fix, both in Wangjing, as the sign-in and the start's first request happen to meet
        assertEquals(cn.jaldetor.mryxtzd.module.position.address.manager.AddressInitializer.getFirstPageText(),
                address.getText().toString());
        // The chip's text is checked twice: against the text AddressInitializer reports and
        // against the expected place prefix.
        assertTrue(address.getText().toString().startsWith("送至：望京"));

        // banner, title, five cards, second-category banner, footer
        assertEquals(9, list(shelf(home, 0)).getAdapter().getItemCount());
        // Row 2 is the first card in the layout counted above, and the assertion pins its view
        // type.
        assertEquals(7, list(shelf(home, 0)).getAdapter().getItemViewType(2));
    }

    @Test
    public void returnFromTheBackgroundRequestsTheChannelsAgainWhenTheyChanged() throws Exception {
        // The controller is kept so the activity's lifecycle can be driven below.
        ActivityController<MainActivity> controller = startHome();
        final HomePageModel model = model(home(controller.get()));
        // The held list is later compared by identity, so any reload shows up as a different
        // object.
        final CategoryListBean held = categoryList(model);
        // the list the app holds predates the backend's last change
        held.setCategoryRefreshTime(0);

        // The app's own process is reported to the ActivityManager shadow as cached, not
        // foreground, so the stop looks like a move to the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // The stop and start make a round trip through the background; with a refresh time of 0
        // the held list is older than the backend's, so the channels are requested again.
        controller.pause().stop().start().resume();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A new, non-null list object means a reload finished.
                return categoryList(model) != held && categoryList(model) != null;
            }
        });
        // The new list carries the backend's refresh time, which is above zero.
        assertTrue(categoryList(model).getCategoryRefreshTime() > 0);
    }

    @Test
    public void addressChipOpensTheAddressPageAndANewAddressReloadsTheChannels() throws Exception {
        MainActivity activity = startHome().get();
        HomePageFragment home = home(activity);
        // Tapping the address chip only records a start of the address page, which is checked
        // next.
        tap(home.getView().findViewById(R.id.ll_chrome));
        assertEquals(SelectsHomeAddressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        final HomePageModel model = model(home);
        final CategoryListBean before = categoryList(model);
        // A location change alone is not the whole trigger, so a night delivery event carrying the
        // new station's code follows on the same bus.
        RxBus.getInstance().post(new LocationChangeEvent(17, 1, "北京市", "中关村"));
        ChromeInfo chrome = new ChromeInfo();
        chrome.station_code = "BJ-ZGC";
        RxBus.getInstance().post(new NightDeliveryEvent(true, false, false, chrome));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A new list object after the events means the channels were reloaded for the new
                // station.
                return categoryList(model) != before && categoryList(model) != null;
            }
        });
        assertNotSame(before, categoryList(model));
    }

    @Test
    public void aFailedStationShowsTheErrorPageAndRetryBringsTheChannelsBack() throws Exception {
        HomePageFragment home = home(startHome().get());
        final cn.jaldetor.ui.multistatelayout.MultiStateLayout state =
                (cn.jaldetor.ui.multistatelayout.MultiStateLayout) home.getView().findViewById(R.id.multi_state_layout);
        // The failure event carries the message timeout, and the home page must switch to its
        // error state.
        RxBus.getInstance().post(new NightDeliveryEvent(false, false, true, "timeout"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state.getViewState() == cn.jaldetor.ui.multistatelayout.MultiStateLayout.STATE_ERROR;
            }
        });

        // the error page's retry: the station the position module holds is taken again
        Field listener = cn.jaldetor.ui.multistatelayout.MultiStateLayout.class.getDeclaredField("refreshListener");
        // The retry listener is private, so it is read by reflection and called as a tap on retry
        // would call it.
        listener.setAccessible(true);
        ((cn.jaldetor.ui.multistatelayout.MultiStateLayout.OnStateRefreshListener) listener.get(state)).onRefresh();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state.getViewState() == cn.jaldetor.ui.multistatelayout.MultiStateLayout.STATE_CONTENT;
            }
        });
        // After the retry, the same four channels are back.
        assertEquals(4, tabs(home).getTabCount());
    }

    @Test
    public void inviteCodeIconOpensThePromoCodeRoute() {
        MainActivity activity = startHome().get();
        HomePageFragment home = home(activity);
        // the seeded user (rank B) may invite
        assertEquals(android.view.View.VISIBLE, home.getView().findViewById(R.id.iv_qr_code).getVisibility());
        // Tapping the icon only records the start of the promo code page, which the next assertion
        // reads.
        tap(home.getView().findViewById(R.id.iv_qr_code));
        // the promo code page (the mine part's) opens
        assertEquals(cn.jaldetor.mryxtzd.module.mine.promocode.viewimp.PromoCodeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                        .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theModuleStartAddsTheStationHeaderToRequests() throws Exception {
        // The router's path for the product module's init service resolves to ProductInitService.
        assertTrue(com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/product/service_init").navigation()
                instanceof ProductInitService);
        // NetManager keeps its interceptors in a private list, read here by reflection.
        Field interceptors = cn.jaldetor.basiclib.net.NetManager.class.getDeclaredField("interceptors");
        interceptors.setAccessible(true);
        boolean added = false;
        for (Object interceptor : (java.util.List<?>) interceptors.get(cn.jaldetor.basiclib.net.NetManager.getInstance())) {
            // The OR assignment keeps the result true once a ProductNetInterceptor has been seen.
            added |= interceptor instanceof cn.jaldetor.mryxtzd.module.product.interceptor.ProductNetInterceptor;
        }
        assertTrue(added);
    }

    /**
     * Two reflection steps reach the model: the presenter field declared on MVPFragment, then the
     * presenter's homeModel field.
     */
    static HomePageModel model(HomePageFragment home) throws Exception {
        Field presenter = cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field model = HomePagePresenter.class.getDeclaredField("homeModel");
        model.setAccessible(true);
        return (HomePageModel) model.get(presenter.get(home));
    }

    /**
     * Returns the model's current category list object, whose identity the tests compare to detect
     * a reload.
     */
    static CategoryListBean categoryList(HomePageModel model) throws Exception {
        Field list = HomePageModel.class.getDeclaredField("categoryList");
        list.setAccessible(true);
        return (CategoryListBean) list.get(model);
    }
}
