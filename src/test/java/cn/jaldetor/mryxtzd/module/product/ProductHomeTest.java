package cn.jaldetor.mryxtzd.module.product;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;
import cn.jaldetor.mryxtzd.module.base.event.NightDeliveryEvent;
import cn.jaldetor.mryxtzd.module.product.view.HomePageFragment;
import cn.jaldetor.mryxtzd.module.product.view.ProductFragment;
import cn.jaldetor.mryxtzd.module.product.widget.HomePageTabView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: channels from the backend once the delivery station is known, a shelf a channel. */
@RunWith(RobolectricTestRunner.class)
public class ProductHomeTest {

    @Before
    public void productRoutes() {
        // another test may have put a stand-in page on /product/homepage
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$product());
    }

    @Test
    public void homeTabShowsTheBackendsChannelsAndTheFirstChannelsCards() throws Exception {
        final HomePageFragment home = startHome();
        HomePageTabView tabs = (HomePageTabView) home.getView().findViewById(R.id.homepage_tab_view);
        // the seed's five categories, the classification 3 one left out
        assertEquals(4, tabs.getTabCount());
        assertEquals("精选", tabs.getTab(0).getTitle());
        assertEquals("乳品烘焙", tabs.getTab(3).getTitle());
        assertTrue(tabs.getTab(1).getIconUrl().contains("img/1002.png"));
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vp_homepage_product);
        assertEquals("乳品烘焙", pager.getAdapter().getPageTitle(3));

        RecyclerView list = shelf(home, 0);
        // banner, title, five cards, second-category banner, footer
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(7, list.getAdapter().getItemViewType(2));
    }

    static HomePageFragment startHome() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        final HomePageFragment home = (HomePageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("/product/homepage");
        // what the position module's start-up flow posts once it has the station
        ChromeInfo chrome = new ChromeInfo();
        chrome.station_code = "S001";
        chrome.first_page_addr_text = "幸福小区";
        RxBus.getInstance().post(new NightDeliveryEvent(true, true, false, chrome));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HomePageTabView tabs = (HomePageTabView) home.getView().findViewById(R.id.homepage_tab_view);
                return tabs.getTabCount() > 0;
            }
        });
        return home;
    }

    static RecyclerView shelf(HomePageFragment home, final int page) throws Exception {
        final ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vp_homepage_product);
        final Fragment[] found = new Fragment[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : found[0] == null ? homeChildren(pager) : new Fragment[0]) {
                    if (f instanceof ProductFragment && f.getArguments().getInt("position") == page && f.getView() != null) {
                        found[0] = f;
                    }
                }
                if (found[0] == null) {
                    return false;
                }
                RecyclerView list = (RecyclerView) found[0].getView().findViewById(R.id.rv_product_list);
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        return (RecyclerView) found[0].getView().findViewById(R.id.rv_product_list);
    }

    private static Fragment[] homeChildren(ViewPager pager) {
        Fragment home = null;
        for (View v = pager; v != null && home == null; v = null) {
            home = ((MainActivity) pager.getContext()).getSupportFragmentManager().findFragmentByTag("/product/homepage");
        }
        return home.getChildFragmentManager().getFragments().toArray(new Fragment[0]);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            idle();
        }
    }
}
