/*
 * Drives the my-orders screens under Robolectric after logging in a seed user. open starts
 * MainActivity, taps the fourth bottom tab and clicks the mine page's order button for a status.
 * It then starts MyOrderNewActivity from the intent that click recorded. rows finds the
 * MyOrderFragment whose argument matches a status, waits until its list fills or its state layout
 * reports 2, and collects the MyOrder items past the header rows. Every activity started goes into
 * the static opened list, which closePages destroys and empties after each test.
 */
package cn.jaldetor.mryxtzd.module.order;

import static cn.jaldetor.mryxtzd.module.order.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.widget.BottomTabLayout;

import cn.jaldetor.mryxtzd.module.base.bean.MyOrder;
import cn.jaldetor.mryxtzd.module.base.widgets.LoadMoreListView;
import cn.jaldetor.mryxtzd.module.order.myOrder.view.MyOrderFragment;
import cn.jaldetor.mryxtzd.module.order.myOrder.view.MyOrderNewActivity;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.OrderDetailActivity;
import cn.jaldetor.mryxtzd.module.order.refund.view.RefundProductListActivity;
import cn.jaldetor.mryxtzd.module.order.refund.view.RefundProductListFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** My orders: the status tabs, paging, the after-sale records tab. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /** Pages opened by a test, closed after it (their presenters listen on the app-wide buses). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        // Each test starts logged in as the seed user, with every permission in
        // PermissionConfig.PERMISSIONS granted to the application.
        SeedUser.logIn(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                cn.jaldetor.mryxtzd.module.base.config.PermissionConfig.PERMISSIONS);
    }

    @After
    public void closePages() {
        for (ActivityController<?> c : opened) {
            // Drives each page through pause, stop and destroy in lifecycle order.
            c.pause().stop().destroy();
        }
        // opened is static, so without this clear the next test would try to destroy controllers
        // that are already destroyed.
        opened.clear();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the page through create, start and resume. A null intent builds the
        // activity with its default intent.
        ActivityController<T> c = (intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent)).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens my orders from the 我的 tab's order button that asks for this status. */
    static MyOrderNewActivity open(int status) {
        MainActivity main = start(MainActivity.class, null);
        BottomTabLayout tabs = (BottomTabLayout) main.findViewById(cn.jaldetor.mryxtzd.R.id.main_bottom_tabs);
        // Child 3 is the fourth tab. Tapping it adds the fragment tagged "/mine/mine" that is
        // looked up next.
        OrderTestSupport.tap(tabs.getChildAt(3));
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("/mine/mine");
        // Status maps to button: 0 to all orders, 1 to pre-pay, 2 to pre-shipping, 3 to shipping,
        // 4 to after-market. Any other value, such as 6, falls through to btn_mine_end.
        int button = status == 0 ? R.id.btn_mine_all_orders : status == 1 ? R.id.btn_mine_pre_pay
                : status == 2 ? R.id.btn_mine_pre_shipping : status == 3 ? R.id.btn_mine_shipping
                : status == 4 ? R.id.btn_mine_after_market : R.id.btn_mine_end;
        mine.getView().findViewById(button).performClick();
        // Pops the intent the click recorded. The page is started with that same intent so its
        // extras reach MyOrderNewActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyOrderNewActivity.class.getName(), intent.getComponent().getClassName());
        return start(MyOrderNewActivity.class, intent);
    }

    /**
     * Returns the first attached fragment of the type whose argument under argKey equals argValue,
     * with both sides compared as strings. For example, the Integer 3 matches a stored 3 or "3". A
     * null argKey skips the argument check. The result is null when nothing matches, which callers
     * retry through waitFor.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, String argKey, Object argValue) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (argKey == null || (f.getArguments() != null
                    && String.valueOf(argValue).equals(String.valueOf(f.getArguments().get(argKey)))))) {
                return (T) f;
            }
        }
        return null;
    }

    /** The orders the tab with this status shows once loaded (the list's header row left out). */
    static List<MyOrder> rows(MyOrderNewActivity activity, int status) throws Exception {
        final MyOrderFragment[] f = new MyOrderFragment[1];
        // The assignment inside the lambda keeps the fragment found, so it is available once the
        // wait ends.
        waitFor(() -> (f[0] = fragment(activity, MyOrderFragment.class, "EXTRA_VIEW_ORDER_STATUS", status)) != null);
        final ListView list = (ListView) f[0].getView().findViewById(R.id.lv_my_order);
        // && binds tighter than ||. The wait therefore ends either when the wrapped adapter has
        // rows, or when the state layout reports 2 even with no adapter. In the second case the
        // list can come back empty.
        waitFor(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0
                || ((MultiStateLayout) f[0].getView().findViewById(R.id.multi_state_layout_new)).getViewState() == 2);
        List<MyOrder> orders = new ArrayList<>();
        // Starts after the header rows, and the instanceof check drops any row that is not a
        // MyOrder, such as a footer.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MyOrder) {
                orders.add((MyOrder) item);
            }
        }
        return orders;
    }

    private static Set<String> statuses(List<MyOrder> orders) {
        Set<String> s = new HashSet<>();
        for (MyOrder o : orders) {
            s.add(o.status);
        }
        return s;
    }

    @Test
    public void theTabPassedInOpensAndEachStatusTabListsItsOrdersOnly() throws Exception {
        // Pager positions and fragment status arguments differ: position 1 holds status 1, but
        // positions 4 and 5 hold statuses 6 and 7, as the calls below use.
        MyOrderNewActivity activity = open(1);
        assertEquals(1, activity.getPager().getCurrentItem());
        assertEquals(setOf("PENDING"), statuses(rows(activity, 1)));

        activity.getPager().setCurrentItem(2);
        assertEquals(setOf("PAID"), statuses(rows(activity, 2)));
        activity.getPager().setCurrentItem(3);
        List<MyOrder> shipping = rows(activity, 3);
        assertEquals(setOf("SHIPPED"), statuses(shipping));
        // The first SHIPPED row must be a countdown order.
        assertTrue(shipping.get(0).isCountDownOrder());
        activity.getPager().setCurrentItem(4);
        assertEquals(setOf("FINISHED"), statuses(rows(activity, 6)));
        activity.getPager().setCurrentItem(5);
        // Every row on the status-7 tab must be FINISHED and either not past its refund window or
        // already refunded.
        for (MyOrder o : rows(activity, 7)) {
            assertEquals("FINISHED", o.status);
            assertTrue(!o.refundExpire || o.everRefunded);
        }
    }

    @Test
    public void allTabLoadsMorePagesUntilTheTotalThenSaysNoMore() throws Exception {
        // The first page of the all tab holds exactly 5 orders. onLoad is then called directly to
        // request the next pages, as reaching the list's end would.
        MyOrderNewActivity activity = open(0);
        List<MyOrder> first = rows(activity, 0);
        assertEquals(5, first.size());
        MyOrderFragment f = fragment(activity, MyOrderFragment.class, "EXTRA_VIEW_ORDER_STATUS", 0);
        final LoadMoreListView list = (LoadMoreListView) f.getView().findViewById(R.id.lv_my_order);
        f.onLoad(list);
        final android.widget.Adapter orders = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> orders.getCount() > 5);
        // Requests one page per round. Each round waits until the list says no more or the count
        // grows past its value before the call. A load that does neither ends in the waitFor
        // timeout.
        while (list.getState() != LoadMoreListView.STATE_NO_MORE) {
            final int before = orders.getCount();
            f.onLoad(list);
            waitFor(() -> list.getState() == LoadMoreListView.STATE_NO_MORE || orders.getCount() > before);
        }
        // The all tab mixes states, so containsAll is used instead of an exact set match.
        assertTrue(statuses(rows(activity, 0)).containsAll(setOf("PENDING", "PAID", "SHIPPED", "FINISHED", "CANCELED")));
    }

    @Test
    public void aRowOpensItsOrdersDetail() throws Exception {
        MyOrderNewActivity activity = open(3);
        MyOrder shipped = rows(activity, 3).get(0);
        MyOrderFragment f = fragment(activity, MyOrderFragment.class, "EXTRA_VIEW_ORDER_STATUS", 3);
        ListView list = (ListView) f.getView().findViewById(R.id.lv_my_order);
        // Builds the first order row just past the headers and clicks it. The started detail page
        // must carry that order's id as the int extra order_id.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shipped.id, next.getIntExtra("order_id", 0));
    }

    @Test
    public void aFinishedRowsRefundButtonOpensTheOrdersAfterSaleItems() throws Exception {
        // Status 6 goes through btn_mine_end and lands on pager position 4.
        MyOrderNewActivity activity = open(6);
        assertEquals(4, activity.getPager().getCurrentItem());
        List<MyOrder> finished = rows(activity, 6);
        MyOrderFragment f = fragment(activity, MyOrderFragment.class, "EXTRA_VIEW_ORDER_STATUS", 6);
        ListView list = (ListView) f.getView().findViewById(R.id.lv_my_order);
        int i = 0;
        // Skips rows whose refund window has expired and that were never refunded. If every row is
        // such a row, get(i) throws IndexOutOfBoundsException.
        while (finished.get(i).refundExpire && !finished.get(i).everRefunded) {
            i++;
        }
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        android.view.ViewGroup buttons = (android.view.ViewGroup) row.findViewById(R.id.osbl_my_order_buttons);
        // A row that was ever refunded is matched on the refund-detail label, any other on the
        // apply-for-refund label. Every child button whose text equals the label is clicked.
        String label = finished.get(i).everRefunded ? "退款详情" : "申请退款";
        for (int k = 0; k < buttons.getChildCount(); k++) {
            if (label.contentEquals(((android.widget.TextView) buttons.getChildAt(k)).getText())) {
                buttons.getChildAt(k).performClick();
            }
        }
        // Here the refund page's intent is read from the activity's shadow, and order_id travels
        // as a String, unlike the int extra of the detail page.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(finished.get(i).id), next.getStringExtra("order_id"));
    }

    @Test
    public void theAfterSaleRecordsTabListsTheRefundsOfEveryOrder() throws Exception {
        // Commits a full refund for item 500402 of order 5004 and blocks on blockingFirst, so the
        // record exists before the records tab loads.
        cn.jaldetor.mryxtzd.module.order.api.params.RequestParamCommitRefund p =
                new cn.jaldetor.mryxtzd.module.order.api.params.RequestParamCommitRefund();
        p.setOrderId("5004");
        p.setOrderItemId("500402");
        p.setRefundPaymentType("all");
        p.setAttachTag("missing");
        cn.jaldetor.mryxtzd.module.order.api.OrderApiManager.getOrderApi().requestCommitRefund(p).blockingFirst();

        MyOrderNewActivity activity = open(4);
        // Status 4 goes through the after-market button and lands on pager position 6.
        assertEquals(6, activity.getPager().getCurrentItem());
        waitFor(() -> fragment(activity, RefundProductListFragment.class, null, null) != null);
        RefundProductListFragment f = fragment(activity, RefundProductListFragment.class, null, null);
        final ListView list = (ListView) f.getView().findViewById(R.id.lv_refund_products);
        waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        android.widget.Adapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // No record on this tab may still have the item refund status "ALLOW".
        for (int i = 0; i < records.getCount(); i++) {
            assertTrue(!"ALLOW".equals(((cn.jaldetor.mryxtzd.module.order.refund.bean.RefundProductInfo) records.getItem(i)).getItem_refund_status()));
        }
    }

    /**
     * Collects the arguments into a HashSet, so duplicates collapse and order is not compared.
     */
    private static Set<String> setOf(String... s) {
        Set<String> set = new HashSet<>();
        for (String x : s) {
            set.add(x);
        }
        return set;
    }
}
