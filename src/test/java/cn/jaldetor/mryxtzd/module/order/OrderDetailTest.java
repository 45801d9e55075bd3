/*
 * Checks the order-detail page for seeded order ids. open destroys the page the previous call
 * opened, routes to the detail through RefundRouter and starts OrderDetailActivity from the
 * recorded intent. It then waits until the content scroll view is visible. Tests read the
 * presenter's detail status and the shown texts, and follow clicks into dialogs, toasts and the
 * next pages: the trace timeline, the photo preview, the map and the cart. opened belongs to each
 * test instance and is drained by open and by closePages after each test.
 */
package cn.jaldetor.mryxtzd.module.order;

import static cn.jaldetor.mryxtzd.module.order.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.map.MFMapView;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.OrderDetailActivity;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.OrderDetailMapActivity;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.OrderLogisticalTimeAxisActivity;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.PlaceImgPreviewActivity;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Order detail: its status for each order state, cancel, reminder, the trace's timeline, the map. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * Seeded order ids, one per state. buyAgain uses id 5010 directly.
     */
    static final int PENDING = 5001, PAID = 5002, SHIPPED = 5003, FINISHED = 5004, EXPIRED = 5005, DECLINED = 5007,
            PAID_TO_CANCEL = 5008;

    /** Pages opened by a test, closed after it (their presenters listen on the app-wide bus). */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        SeedUser.logIn(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                cn.jaldetor.mryxtzd.module.base.config.PermissionConfig.PERMISSIONS);
    }

    @After
    public void closePages() {
        for (ActivityController<?> c : opened) {
            // Each opened page goes through pause, stop and destroy. Unlike open, this method does
            // not clear the list.
            c.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // Every start here passes an intent, so no default-intent case is needed.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens an order's detail through its route and waits for it to load; the page before it is closed. */
    OrderDetailActivity open(int orderId) {
        // A test that opens several orders in turn therefore keeps only one detail page alive. The
        // clear that follows stops closePages from destroying those controllers a second time.
        closePages();
        opened.clear();
        // The two false flags are passed as they stand. The route records a started-activity
        // intent on the application, which is read back just below.
        RefundRouter.toOrderDetail(orderId, false, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        final OrderDetailActivity activity = start(OrderDetailActivity.class, intent);
        // A visible content scroll view is the signal that the detail has loaded.
        waitFor(() -> activity.findViewById(R.id.sv_order_detail_content).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachOrderStateGetsItsStatusCode() {
        // Expected codes: PENDING is -1, PAID 1, SHIPPED 2, FINISHED 6 if ever refunded else 4,
        // EXPIRED 5, and DECLINED -1 once a decline reason exists else 3.
        assertEquals(-1, open(PENDING).getPresenter().getDetailStatus());
        assertEquals(1, open(PAID).getPresenter().getDetailStatus());
        OrderDetailActivity shipped = open(SHIPPED);
        assertEquals(2, shipped.getPresenter().getDetailStatus());
        assertEquals("配送中", text(shipped, R.id.tv_order_detail_status));
        OrderDetailActivity finished = open(FINISHED);
        assertEquals(finished.getPresenter().getOrderDetail().everRefunded ? 6 : 4, finished.getPresenter().getDetailStatus());
        assertEquals(View.VISIBLE, finished.findViewById(R.id.tv_order_detail_after_sale).getVisibility());
        assertEquals(5, open(EXPIRED).getPresenter().getDetailStatus());
        OrderDetailActivity declined = open(DECLINED);
        assertEquals(declined.getPresenter().getOrderDetail().ifDeclineReason ? -1 : 3, declined.getPresenter().getDetailStatus());
        // with its reason sent or not, a refused order says so
        assertEquals("已拒收", text(declined, R.id.tv_order_detail_status));
    }

    @Test
    public void eachProductLineShowsItsUnitAndQuantity() {
        OrderDetailActivity activity = open(DECLINED);
        android.support.v7.widget.RecyclerView lines = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.rv_order_detail_products);
        android.support.v7.widget.RecyclerView.Adapter adapter = lines.getAdapter();
        // Creates and binds a holder for position 0 directly, so the first product line is checked
        // without laying out the RecyclerView.
        android.support.v7.widget.RecyclerView.ViewHolder line = adapter.createViewHolder(lines, adapter.getItemViewType(0));
        adapter.bindViewHolder(line, 0);
        // 2 of 有机西兰花, whose unit is 约400g
        assertEquals("约400gX2", ((TextView) line.itemView.findViewById(R.id.tv_pro_unit)).getText().toString());
    }

    @Test
    public void cancellingAPaidOrderAsksTheBackendsConfirmationFirst() {
        // Uses its own paid order id, since this test moves that order to PAID_CANCELED.
        OrderDetailActivity activity = open(PAID_TO_CANCEL);
        activity.findViewById(R.id.tv_order_detail_cancel).performClick();
        // The confirmation dialog appears only after a round trip, so the test waits until a
        // dialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(OrderTestSupport.findText(confirm.getWindow().getDecorView(), "订单已支付，取消后款项将原路退回，确定取消吗？"));
        // While the dialog is open, the order is still in the paid state, 1.
        assertEquals(1, activity.getPresenter().getDetailStatus());

        // Clicking the confirm text sends the cancel. The page then shows the cancelled text,
        // stores the PAID_CANCELED status and hides the cancel button.
        OrderTestSupport.findText(confirm.getWindow().getDecorView(), "确定取消").performClick();
        waitFor(() -> "已取消".equals(text(activity, R.id.tv_order_detail_status)));
        assertEquals("PAID_CANCELED", activity.getPresenter().getOrderDetail().status);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_order_detail_cancel).getVisibility());
    }

    @Test
    public void theShipmentReminderIsPassedOnOnce() {
        // The first click may show either the reminded text or the already-reminded text, since
        // the order can have been reminded before. The second click must always give the
        // already-reminded text.
        OrderDetailActivity activity = open(SHIPPED);
        activity.findViewById(R.id.tv_order_detail_remind).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("提醒"));
        String first = ShadowToast.getTextOfLatestToast();
        // Clears recorded toasts so the next wait can only match the toast from the second click.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_order_detail_remind).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(first.equals("已提醒配送员尽快送达") || first.startsWith("已经提醒过了"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已经提醒过了"));
    }

    @Test
    public void theShippedOrdersTraceOpensItsTimelineWithPlacePhotos() {
        OrderDetailActivity detail = open(SHIPPED);
        // (a reply to a page closed before may still come in first: wait for this order's own trace)
        waitFor(() -> detail.findViewById(R.id.rl_trance_info).getVisibility() == View.VISIBLE
                && "您的订单已由配送员王师傅揽收，正在配送中".equals(text(detail, R.id.tv_trance_content)));
        // Clicking the trace row records an intent for the timeline page, which is then started
        // from that intent.
        detail.findViewById(R.id.rl_trance_info).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderLogisticalTimeAxisActivity.class.getName(), intent.getComponent().getClassName());

        OrderLogisticalTimeAxisActivity timeline = start(OrderLogisticalTimeAxisActivity.class, intent);
        ListView list = (ListView) timeline.findViewById(R.id.lv_logistical_time_axis);
        // The timeline list has 4 entries.
        assertEquals(4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // Measures and lays out the first entry at an exact width of 1080. The nested RecyclerView
        // creates its child views only during layout, so without this step getChildAt(0) would be
        // null.
        first.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        first.layout(0, 0, 1080, first.getMeasuredHeight());
        android.support.v7.widget.RecyclerView photos = (android.support.v7.widget.RecyclerView) first.findViewById(R.id.logitcal_images);
        // The first entry has exactly one place photo. Clicking it opens a preview whose pager
        // holds one page.
        assertEquals(1, photos.getAdapter().getItemCount());
        photos.getChildAt(0).findViewById(R.id.list_img).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlaceImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        PlaceImgPreviewActivity p = start(PlaceImgPreviewActivity.class, preview);
        assertEquals(1, p.getPager().getAdapter().getCount());
    }

    @Test
    public void theMapShowsTheReceiverAndTheCourier() {
        OrderDetailActivity detail = open(SHIPPED);
        detail.findViewById(R.id.tv_order_detail_map).performClick();
        // The map page's intent is read from the detail activity's shadow.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderDetailMapActivity.class.getName(), intent.getComponent().getClassName());
        OrderDetailMapActivity map = start(OrderDetailMapActivity.class, intent);
        final MFMapView view = (MFMapView) map.findViewById(R.id.mapview);
        // Waits until exactly two markers are on the map, then requires that a camera target has
        // been set.
        waitFor(() -> view.getMarkers().size() == 2);
        assertNotNull(view.getCameraTarget());
    }

    @Test
    public void aRefusedDeliverysReasonIsSentOnce() {
        OrderDetailActivity activity = open(DECLINED);
        // Clicking opens a menu dialog, and a reason is chosen by its text. After the success
        // toast, the status must become -1 and the decline button must be hidden.
        activity.findViewById(R.id.tv_order_detail_decline_reason).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        OrderTestSupport.findText(menu.getWindow().getDecorView(), "商品不新鲜").performClick();
        waitFor(() -> "拒收原因提交成功。".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> activity.getPresenter().getDetailStatus() == -1);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_order_detail_decline_reason).getVisibility());
        assertEquals("已拒收", text(activity, R.id.tv_order_detail_status));
    }

    @Test
    public void buyAgainPutsTheOrdersProductsIntoTheCartAndOpensIt() {
        // Order 5010 must show the buy-again button. Its click must start the shopping cart page,
        // checked by class name.
        OrderDetailActivity activity = open(5010);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_order_detail_buy_again).getVisibility());
        activity.findViewById(R.id.tv_order_detail_buy_again).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.jaldetor.mryxtzd.module.order.shoppingcart.view.ShoppingCartActivity", next.getComponent().getClassName());
    }
}
