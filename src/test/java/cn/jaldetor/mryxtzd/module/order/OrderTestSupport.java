/*
 * Helpers for the order tests that run under Robolectric, where server replies arrive on other
 * threads. waitFor and awaitStartAddressFlow poll by idling the main looper, checking a condition
 * and sleeping 10 ms, and they fail after 15 and 10 seconds respectively. row reads cart items
 * from the adapter, while findText and collect walk the view tree depth first. Callback records
 * the outcomes of a model call for a given lifecycle.
 */
package cn.jaldetor.mryxtzd.module.order;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.Lifecycle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.adapter.ShoppingCartRecycleViewAdapter;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartRecycleViewItemBean;
import cn.jaldetor.mryxtzd.module.position.address.bean.IAppAddressManager;
import cn.jaldetor.mryxtzd.module.position.address.manager.AppAddressManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the order tests: wait for a network reply, find and tap views. */
final class OrderTestSupport {

    private OrderTestSupport() {
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    static void waitFor(Callable<Boolean> condition) {
        // Reaching the deadline calls fail, whose AssertionError is an Error rather than an
        // Exception, so it passes the catch below with its toast message intact.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached in time; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, or an interrupted sleep, is turned into a test
            // failure carrying it as the cause.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the start's address flow has ended, in success or failure. */
    static void awaitStartAddressFlow() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The flow counts as ended once the state leaves NONE, whether it succeeded or failed.
        while (AppAddressManager.getInstance().getAddressState() == IAppAddressManager.AppAddressState.NONE) {
            assertTrue("the start-up address flow did not end", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The cart page's item of this product, in view or scrolled out of it, or null. */
    static ShoppingCartBean.TransListBean.ProductItemsBean row(View cart, String sku) {
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.shopping_cart_recycleview);
        for (ShoppingCartRecycleViewItemBean item : ((ShoppingCartRecycleViewAdapter) list.getAdapter()).getItems()) {
            // Only items of data type 0 are cast to product items. Reading the adapter's items
            // rather than its views also finds rows scrolled out of sight.
            if (item.getDataType() == 0
                    && sku.equals(((ShoppingCartBean.TransListBean.ProductItemsBean) item.getT()).getSku())) {
                return (ShoppingCartBean.TransListBean.ProductItemsBean) item.getT();
            }
        }
        return null;
    }

    static void tap(View view) {
        // A down at (1, 1) and an up 10 ms later sharing one down time, then the looper is idled
        // so that work posted by the click runs.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first TextView under root (root included) showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            // Only shown views match, and the text must be equal, not just contained.
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        return null;
    }

    /**
     * Pre-order: each view is added before its children, so root comes first.
     */
    static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** A model callback counting its outcomes, on the given lifecycle. */
    static final class Callback implements IModel.ModelCallback {
        /**
         * The counts and last failure message are left for tests to read; onComplete records
         * nothing.
         */
        final Lifecycle lifecycle;
        int successes;
        int failures;
        String lastFailure;

        Callback(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onFail(int resultCode, String resultMsg) {
            failures++;
            lastFailure = resultMsg;
        }
    }
}
