/*
 * Robolectric tests of the leader's order manager, a pager of status tabs that each list orders,
 * and of the single-order detail screen. tab turns the pager to a status and polls the fragment
 * manager until a fragment whose "status" argument matches has a view. The tests then wait for
 * rows, load more by calling the fragment directly, and open a row's detail. A second test opens
 * the detail route directly with an order number that must be refused.
 */
package cn.jaldetor.mryxtzd.module.mine;

import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.click;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.idleUntil;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.open;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.row;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.rows;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.started;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.text;
import static cn.jaldetor.mryxtzd.module.mine.LeaderPages.waitRows;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.mine.ordermanager.view.viewimpl.OrderManageActivity;
import cn.jaldetor.mryxtzd.module.mine.ordermanager.view.viewimpl.OrderManagerFragment;
import cn.jaldetor.mryxtzd.module.mine.performance.view.CustomerOrderDetailActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The leader's commission orders by status (seed: 14 orders of user 10001's fans, 4 in delivery,
 * 8 signed for, 2 refunded) and one order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SeedUser.logIn(app);
        main = LeaderPages.main();
    }

    /** The list of the tab with this status, once the pager shows it. */
    private static RecyclerView tab(OrderManageActivity page, final int status) {
        ((ViewPager) page.findViewById(R.id.vp_order_manager)).setCurrentItem(status);
        // A one-element array lets the lambda hand back the fragment it finds, because a lambda
        // cannot assign to a local variable.
        final Fragment[] found = new Fragment[1];
        idleUntil("tab " + status, () -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderManagerFragment && f.getView() != null && f.getArguments().getInt("status") == status) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (RecyclerView) found[0].getView().findViewById(R.id.rv_order_manager_recycleView);
    }

    @Test
    public void eachStatusTabListsItsOrdersAndAnOrderOpensItsDetail() {
        OrderManageActivity page = open(main, "/mine/order_manager", OrderManageActivity.class);
        RecyclerView all = tab(page, 0);
        // The first page yields 10 rows. onLoadMore is invoked by hand, with a null argument, to
        // fetch the rest.
        waitRows(all, 10);
        ((OrderManagerFragment) fragmentOf(page, 0)).onLoadMore(null);
        waitRows(all, 15);
        // 14 orders make 15 rows, so index 14 is one row past the last order, and its view type
        // must be 1.
        assertEquals(1, all.getAdapter().getItemViewType(14));

        int[] counts = {0, 4, 8, 2};
        String[] names = {"", "配送中", "已签收", "已退款"};
        for (int status = 1; status <= 3; status++) {
            RecyclerView list = tab(page, status);
            // Every list has one row more than its orders. For example, the in-delivery tab waits
            // for 4 + 1 = 5 rows and checks only the first 4 status labels.
            waitRows(list, counts[status] + 1);
            for (int i = 0; i < counts[status]; i++) {
                assertEquals(names[status], text(row(list, i), R.id.tv_cod_order_status));
            }
        }

        RecyclerView refunded = tab(page, 3);
        // The order number is the label text with the "订单编号：" prefix cut off by its length, and
        // the detail screen must show exactly that number.
        String orderNo = text(row(refunded, 0), R.id.tv_cod_order_number).substring("订单编号：".length());
        LeaderPages.nextScreen(app);
        click(row(refunded, 0).findViewById(R.id.ll_cod_item_order));
        CustomerOrderDetailActivity detail = started(app, CustomerOrderDetailActivity.class);
        idleUntil("the order's detail", () -> orderNo.equals(text(detail.getWindow().getDecorView(), R.id.order_layout_id)));
        assertEquals("¥1.89", text(detail.getWindow().getDecorView(), R.id.order_price_backgoogs));
        assertEquals("¥0.00", text(detail.getWindow().getDecorView(), R.id.order_price_end));
    }

    private static Fragment fragmentOf(OrderManageActivity page, int status) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Unlike tab, this lookup does not require a view, and it fails the test when no
            // fragment carries the status.
            if (f instanceof OrderManagerFragment && f.getArguments().getInt("status") == status) {
                return f;
            }
        }
        throw new AssertionError("no tab " + status);
    }

    @Test
    public void anOrderOfAnotherLeadersCustomerIsNotShown() {
        // The route is built with an order_no extra for an order outside this leader's customers,
        // which bypasses the list.
        CustomerOrderDetailActivity detail = open(main, ARouter.getInstance().build("/mine/order_detail")
                .withString("order_no", "D201906999999"), CustomerOrderDetailActivity.class);
        idleUntil("the refusal", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null
                && org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("D201906999999"));
        // After the refusal toast that names the order, the detail's order number field must still
        // be empty.
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.order_layout_id));
    }
}
