/*
 * Drives the after-sale screens under Robolectric: an order id is routed to its refund item list,
 * a row's button opens either the refund form or the progress page, and assertions check what each
 * page shows once its data has arrived. The started helper takes the next activity the application
 * was asked to start, checks its class, sets it up and records its controller so closePages can
 * tear it down after the test. apply sends a refund request straight through the order API and
 * blocks for the reply, so tests can create or probe refund state without the form. logIn runs
 * before every test.
 */
package cn.jaldetor.mryxtzd.module.order;

import static cn.jaldetor.mryxtzd.module.order.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiResult;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiManager;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamCommitRefund;
import cn.jaldetor.mryxtzd.module.order.refund.bean.RefundProductInfo;
import cn.jaldetor.mryxtzd.module.order.refund.presenter.RefundImagePresenter;
import cn.jaldetor.mryxtzd.module.order.refund.view.FillOutRefundFormActivity;
import cn.jaldetor.mryxtzd.module.order.refund.view.RefundProductListActivity;
import cn.jaldetor.mryxtzd.module.order.refund.view.RefundProgressDetailActivity;
import cn.jaldetor.mryxtzd.module.order.refund.widget.FlowLayout;
import cn.jaldetor.mryxtzd.module.order.refund.widget.NineImageGridView;

import com.alibaba.android.arouter.launcher.ARouter;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** After-sale: an order's items, the refund form with a photo, the refund's progress. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    /**
     * Order ids used as fixtures: FINISHED has items that can still be refunded, and EXPIRED is
     * the order whose apply button leads to the after-sale deadline dialog.
     */
    static final String FINISHED = "5004", EXPIRED = "5005";

    /**
     * Controllers built by started, in build order; closePages walks this list so every page set
     * up during a test is paused, stopped and destroyed before the next test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        // Signs the seed user in and grants every permission in PermissionConfig before any page
        // is opened.
        SeedUser.logIn(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                cn.jaldetor.mryxtzd.module.base.config.PermissionConfig.PERMISSIONS);
    }

    @After
    public void closePages() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Pops the next activity start recorded by the shadow application, so it must come right after
     * the click or navigation that asked for it. If no start was recorded, intent is null and
     * getComponent throws a NullPointerException rather than failing the assertion.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the returned activity has
        // its views inflated and has begun loading.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The after-sale items of an order, opened by its route as the order's 申请退款 button does. */
    private RefundProductListActivity itemsOf(String orderId) {
        // Navigating from the application context makes ARouter start the activity, and started
        // then picks up the intent it built, order_id extra included.
        ARouter.getInstance().build("/order/refund_productlist").withString("order_id", orderId)
                .navigation(RuntimeEnvironment.getApplication());
        RefundProductListActivity activity = started(RefundProductListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.lv_refund_products);
        // The list carries header views, so its adapter is a HeaderViewListAdapter; counting the
        // wrapped adapter ignores headers and lets the test go on only once at least one item row
        // has loaded.
        waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        return activity;
    }

    /** The row (its view) of an order line. */
    private static View row(RefundProductListActivity activity, long orderItemId) {
        ListView list = (ListView) activity.findViewById(R.id.lv_refund_products);
        // Searching the wrapped adapter keeps header positions from shifting the index i.
        android.widget.Adapter items = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((RefundProductInfo) items.getItem(i)).getOrder_item_id() == orderItemId) {
                // With no convertView, the adapter builds a fresh row view that the test reads and
                // clicks, independent of what the list has laid out.
                return items.getView(i, null, list);
            }
        }
        // Fails the test with the missing id instead of handing back null.
        throw new AssertionError("no row " + orderItemId);
    }

    /**
     * Any of the four fields may be passed as null; blockingFirst waits for the first emission,
     * and parseResult turns it into an ApiResult whose non-zero code the tests read as a refusal.
     */
    private static ApiResult apply(String orderId, String orderItemId, String share, String tag) {
        RequestParamCommitRefund p = new RequestParamCommitRefund();
        p.setOrderId(orderId);
        p.setOrderItemId(orderItemId);
        p.setRefundPaymentType(share);
        p.setAttachTag(tag);
        return ApiCallback.parseResult(OrderApiManager.getOrderApi().requestCommitRefund(p).blockingFirst());
    }

    @Test
    public void aRefundWithAPhotoIsAppliedForAndItsProgressShowsTheBackendsState() throws Exception {
        // Item 500401 has no refund yet, so its button carries the apply label and opens the form.
        View row = row(itemsOf(FINISHED), 500401);
        assertEquals("申请退款", ((Button) row.findViewById(R.id.btn_refund_or_detail)).getText().toString());
        row.findViewById(R.id.btn_refund_or_detail).performClick();
        final FillOutRefundFormActivity form = started(FillOutRefundFormActivity.class);
        // The radio groups and tags are only touched after getForm is non-null, that is after the
        // form's data has been loaded.
        waitFor(() -> form.getForm() != null);

        ((RadioGroup) form.findViewById(R.id.rg_refund_issue_types)).check(0);
        ((RadioGroup) form.findViewById(R.id.rg_refund_issue_ratios)).check(R.id.rb_refund_issue_half);
        // Choosing the half ratio must also update the separate text view tv_refund_issue_radio.
        assertEquals("一半", ((TextView) form.findViewById(R.id.tv_refund_issue_radio)).getText().toString());
        FlowLayout tags = (FlowLayout) form.findViewById(R.id.fl_refund_tags);
        // The flow layout holds exactly two tags for this item; the first one is clicked.
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(0).performClick();

        // onAddImageClick starts a picker for a result; taking that intent lets receiveResult
        // answer this exact request.
        form.getImagePresenter().onAddImageClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // A small temporary file with a .png name is handed back as the picker's data Uri, and the
        // presenter must then hold one picked image.
        File photo = File.createTempFile("broken", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, form.getImagePresenter().getPickedImages().size());

        form.findViewById(R.id.tv_refund_submit).performClick();
        // The form finishing marks an accepted submission, after which the progress page is the
        // next started activity.
        waitFor(() -> form.isFinishing());
        RefundProgressDetailActivity progress = started(RefundProgressDetailActivity.class);
        waitFor(() -> progress.getDetail() != null);
        // The progress page shows the review state and the issue text, and its detail holds the
        // single uploaded image with a URL containing /bucket/, shown in a visible image grid.
        assertEquals("退款审核中", ((TextView) progress.findViewById(R.id.tv_refund_check_word)).getText().toString());
        assertEquals("质量问题：商品破损", ((TextView) progress.findViewById(R.id.tv_refund_progress_issue)).getText().toString());
        NineImageGridView<?> images = (NineImageGridView<?>) progress.findViewById(R.id.nigv_refund_progress_images);
        assertEquals(1, progress.getDetail().check_detail.item_images.size());
        assertTrue(progress.getDetail().check_detail.item_images.get(0).url.contains("/bucket/"));
        assertEquals(View.VISIBLE, images.getVisibility());
    }

    @Test
    public void eachRowsButtonFollowsItsRefundStatus() {
        // The refund for item 500402 is created through the API first, so the list opened next
        // shows that item with a pending refund.
        apply(FINISHED, "500402", "all", "missing");
        RefundProductListActivity finished = itemsOf(FINISHED);
        View refunded = row(finished, 500402);
        // With a pending refund, the row's status text is set and the button switches to the
        // details label, whose click opens the progress page instead of the form.
        assertEquals("退款审核中", ((TextView) refunded.findViewById(R.id.tv_pro_refund_status)).getText().toString());
        assertEquals("查看详情", ((Button) refunded.findViewById(R.id.btn_refund_or_detail)).getText().toString());
        refunded.findViewById(R.id.btn_refund_or_detail).performClick();
        started(RefundProgressDetailActivity.class);

        // The expired order's row still reads apply, but its click shows a dialog carrying the
        // after-sale deadline message.
        View expired = row(itemsOf(EXPIRED), 500501);
        assertEquals("申请退款", ((Button) expired.findViewById(R.id.btn_refund_or_detail)).getText().toString());
        expired.findViewById(R.id.btn_refund_or_detail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(OrderTestSupport.findText(dialog.getWindow().getDecorView(), "抱歉，订单已经超过售后期限，不能为您提供售后退款服务"));
    }

    @Test
    public void aRefundNeedsItsFieldsAndAnItemIsRefundedOnce() {
        // A request without a payment share is refused, and so is one for order 5003 with tag
        // broken and no images set.
        ApiResult noShare = apply(FINISHED, "500402", null, "missing");
        assertNotEquals(0, noShare.code);
        ApiResult noPhoto = apply("5003", "500301", "all", "broken");
        assertNotEquals(0, noPhoto.code);

        // This result is not checked, so the next call is refused whether this one created the
        // refund or found one already in place.
        apply(FINISHED, "500402", "all", "missing");
        ApiResult again = apply(FINISHED, "500402", "half", "missing");
        assertNotEquals(0, again.code);
        // A second request for the same item is refused with the server's already-applied message.
        assertEquals("该商品已申请过退款", again.message);
    }

    @Test
    public void submittingTheFormWithoutAnIssueShowsTheBackendsMessage() {
        // Nothing is chosen on order 5009's form before submitting; ShadowToast.reset clears
        // earlier toasts so the wait only sees the toast from this submit.
        View row = row(itemsOf("5009"), 500901);
        row.findViewById(R.id.btn_refund_or_detail).performClick();
        final FillOutRefundFormActivity form = started(FillOutRefundFormActivity.class);
        waitFor(() -> form.getForm() != null);
        ShadowToast.reset();
        form.findViewById(R.id.tv_refund_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("missing field refundPaymentType", ShadowToast.getTextOfLatestToast());
        // The refusal is shown as the server's message and the form stays open.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void theTitleBarsBackClosesTheItemsPageWhenTheyCouldNotBeLoaded() {
        // Order 5999's items cannot be loaded, so the test waits for the state layout to switch to
        // STATE_ERROR.
        ARouter.getInstance().build("/order/refund_productlist").withString("order_id", "5999")
                .navigation(RuntimeEnvironment.getApplication());
        RefundProductListActivity activity = started(RefundProductListActivity.class);
        final cn.jaldetor.ui.multistatelayout.MultiStateLayout state = (cn.jaldetor.ui.multistatelayout.MultiStateLayout)
                activity.findViewById(R.id.cv_multi_state_layout);
        waitFor(() -> state.getViewState() == cn.jaldetor.ui.multistatelayout.MultiStateLayout.STATE_ERROR);
        List<View> views = new ArrayList<>();
        OrderTestSupport.collect(activity.getWindow().getDecorView(), views);
        for (View v : views) {
            // Back arrows are matched by simple class name and only while shown, so a hidden arrow
            // under the error state is not clicked.
            if ("BackArrowView".equals(v.getClass().getSimpleName()) && v.isShown()) {
                v.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
