/*
 * Tests the leader's customer pages against seed data. Each screen is opened by its route from
 * MainActivity through LeaderPages, and the tests wait on row counts. Lists come a page at a time
 * and end with a trailing row of view type 1, so 13 fans first show as 10 rows and then as 14. One
 * test breaks the mine API host mid-list to check that a failed page is asked for again with the
 * same number. tearDown restores the host from the ApiHost.SETTING system property after each
 * test.
 */
package cn.jaldetor.mryxtzd.module.mine;

import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.click;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.fragment;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.idleUntil;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.open;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.row;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.rows;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.started;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.text;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.config.ApiHost;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.customermanager.view.viewimpl.CustomerManagerActivity;
import cn.jaldetor.mryxtzd.module.mine.customermanager.view.viewimpl.InvitedPromotersFragment;
import cn.jaldetor.mryxtzd.module.mine.customermanager.view.viewimpl.MyFansFragment;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.view.viewimpl.CustomerOrderDetailActivity;
import cn.jaldetor.mryxtzd.module.mine.performance.view.CustomerDetailActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The leader's customers (seed: 13 fans of user 10001, three of them promoters) and a fan's or a
 * customer's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SeedUser.logIn(app);
        // Built after login, so the screens opened from it see the logged-in user.
        main = LeaderPages.main();
    }

    @After
    public void tearDown() {
        // Puts back the host named by the system property, replacing the unreachable address the
        // failure test sets.
        MineApiManager.changeMineApi(System.getProperty(ApiHost.SETTING));
    }

    @Test
    public void fansAndPromotersPageByPageWithTheEndRowAndAFanWithOrdersOpensThem() {
        CustomerManagerActivity page = open(main, "/mine/customer_manager", CustomerManagerActivity.class);
        MyFansFragment fans = fragment(page, MyFansFragment.class);
        RecyclerView fanList = (RecyclerView) fans.getView().findViewById(R.id.rv_my_fans);
        // The first page is ten fans, with no end row yet.
        waitRows(fanList, 10);
        assertEquals("微信昵称：阿明", text(row(fanList, 0), R.id.tv_wechat_nick_name));
        assertEquals("下单次数：2", text(row(fanList, 0), R.id.tv_place_order_count));

        // Called directly rather than by scrolling. The remaining three fans make 13 fan rows, and
        // position 13 is the end row of type 1.
        fans.onLoadMore(null);
        waitRows(fanList, 14);
        assertEquals(1, fanList.getAdapter().getItemViewType(13));
        assertEquals("微信昵称：欣怡", text(row(fanList, 12), R.id.tv_wechat_nick_name));

        RecyclerView promoters = (RecyclerView) fragment(page, InvitedPromotersFragment.class).getView()
                .findViewById(R.id.rv_invited_promoters);
        // Three promoters plus the end row, since they all arrive on one page.
        waitRows(promoters, 4);
        assertEquals("新客数：3", text(row(promoters, 0), R.id.tv_new_user_number));
        assertEquals(1, promoters.getAdapter().getItemViewType(3));

        // 丽丽 (row 3) has no orders: her row opens nothing; 阿明 (row 0) opens his orders.
        View noOrders = row(fanList, 3).findViewById(R.id.ll_my_fans_item);
        // A fan without orders gets a row that is not clickable.
        assertFalse(noOrders.isClickable());
        // Drains any screen already started, so the null check after the click sees only new
        // starts.
        LeaderPages.nextScreen(app);
        click(noOrders);
        assertNull(LeaderPages.nextScreen(app));
        click(row(fanList, 0).findViewById(R.id.ll_my_fans_item));
        // Built from the intent the click started, which must name CustomerOrderDetailActivity.
        CustomerOrderDetailActivity orders = started(app, CustomerOrderDetailActivity.class);
        RecyclerView orderList = (RecyclerView) orders.findViewById(R.id.rv_customer_order_detail);
        waitRows(orderList, 3);
        assertEquals("订单编号：D201906010001", text(row(orderList, 0), R.id.tv_cod_order_number));
        // Two orders, with the end row at position 2.
        assertEquals(1, orderList.getAdapter().getItemViewType(2));
    }

    @Test
    public void aFailedPageIsAskedForAgainWithTheSamePageNumber() {
        CustomerManagerActivity page = open(main, "/mine/customer_manager", CustomerManagerActivity.class);
        MyFansFragment fans = fragment(page, MyFansFragment.class);
        final RecyclerView fanList = (RecyclerView) fans.getView().findViewById(R.id.rv_my_fans);
        waitRows(fanList, 10);

        // An address no server is expected to answer, so the next page request fails.
        MineApiManager.changeMineApi("http://127.0.0.1:1/");
        ShadowToast.reset();
        fans.onLoadMore(null);
        idleUntil("the failure toast", () -> ShadowToast.shownToastCount() > 0);
        // The failed page adds no rows and no end row, so the list still has its first ten.
        assertEquals(10, rows(fanList));

        MineApiManager.changeMineApi(System.getProperty(ApiHost.SETTING));
        // Had the page number moved on after the failure, rows 10 to 12 would be missing. Reaching
        // 14 rows with the expected fan at row 10 shows that page two was asked for again.
        fans.onLoadMore(null);
        waitRows(fanList, 14);
        assertEquals("微信昵称：美玲", text(row(fanList, 10), R.id.tv_wechat_nick_name));
    }

    @Test
    public void aCustomersDetailShowsTheCustomerThenTheirOrdersAndAnOrderOpensItsDetail() {
        // The customer id reaches the activity as an int extra on the route.
        CustomerDetailActivity page = open(main, ARouter.getInstance().build("/mine/customer_detail")
                .withInt("customer_id", 20002), CustomerDetailActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.customer_detail_recycleView);
        // A header row with the customer's order count of 3, then one row per order.
        waitRows(list, 4);
        assertEquals("小芳", text(row(list, 0), R.id.customer_details_name));
        assertEquals("3", text(row(list, 0), R.id.customer_details_count));
        assertTrue(text(row(list, 1), R.id.customer_detailitem_orderid).endsWith("D201906030003"));

        // Tapping an order row starts a screen that carries that order's number as the order_no
        // extra.
        click(row(list, 1));
        assertEquals("D201906030003", LeaderPages.nextScreen(app).getStringExtra("order_no"));
    }
}
