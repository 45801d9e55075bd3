/*
 * Robolectric helpers for the product-module tests. They sign in and simulate a GPS fix, start the
 * main activity, then poll the main looper until the home fragment, its tab view, a shelf fragment
 * and its list all have content. Every lookup that has to wait goes through waitFor, which sleeps
 * 20 ms and idles the main looper on each pass, so work posted there gets a chance to run. home,
 * tabs, pager and shelf read views that exist only after the activity is set up, so they need
 * startHome, or signedInAtAServedPlace followed by building MainActivity, to run first.
 */
package cn.jaldetor.mryxtzd.module.product;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.product.view.HomePageFragment;
import cn.jaldetor.mryxtzd.module.product.view.ProductFragment;
import cn.jaldetor.mryxtzd.module.product.widget.HomePageTabView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the product tests: a signed-in user at a served address, the home tab, waiting. */
final class ProductTestSupport {

    private ProductTestSupport() {
    }

    /** The seeded user is signed in and the device's GPS reports a place a station serves. */
    static void signedInAtAServedPlace() {
        Application app = RuntimeEnvironment.getApplication();
        SeedUser.logIn(app);
        // The permission is granted on the shadow application before the fix is simulated and
        // before any activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9965);
        location.setLongitude(116.4805);
        // The fix is stamped with the current wall-clock time instead of being left at zero.
        location.setTime(System.currentTimeMillis());
        // simulateLocation makes the shadow LocationManager report this fix as its last known GPS
        // location and pass it to any registered listeners.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Starts the app's main screen and waits for the home tab's channels. */
    static ActivityController<MainActivity> startHome() {
        signedInAtAServedPlace();
        // setup() runs create, start, post-create, resume and visible, so the activity is fully
        // started when the polling begins.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // Each check guards the next one, so nothing is dereferenced while still null. The home
        // tab counts as ready once it has a view and at least one tab.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HomePageFragment home = home(activity);
                return home != null && home.getView() != null && tabs(home).getTabCount() > 0;
            }
        });
        return controller;
    }

    static HomePageFragment home(MainActivity activity) {
        // Returns null until a fragment with this tag is attached, and the wait in startHome
        // tolerates that.
        return (HomePageFragment) activity.getSupportFragmentManager().findFragmentByTag("/product/homepage");
    }

    static HomePageTabView tabs(HomePageFragment home) {
        // Throws NullPointerException while the fragment has no view, so call it only after
        // startHome has returned.
        return (HomePageTabView) home.getView().findViewById(R.id.homepage_tab_view);
    }

    static ViewPager pager(HomePageFragment home) {
        return (ViewPager) home.getView().findViewById(R.id.vp_homepage_product);
    }

    /** The shelf fragment of the page at position, once its first page is shown. */
    static ProductFragment shelf(final HomePageFragment home, final int position) {
        // A one-element array lets the anonymous Callable hand its match back out, because
        // captured locals must be final.
        final ProductFragment[] found = new ProductFragment[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    // A fragment matches only when its position argument equals the requested one,
                    // its view exists and its list adapter holds at least one item. Fragments for
                    // other positions are skipped.
                    if (f instanceof ProductFragment && f.getArguments().getInt("position") == position
                            && f.getView() != null && list((ProductFragment) f).getAdapter().getItemCount() > 0) {
                        found[0] = (ProductFragment) f;
                        return true;
                    }
                }
                return false;
            }
        });
        // Never null here, because waitFor throws once 10 s pass without a match.
        return found[0];
    }

    static RecyclerView list(ProductFragment shelf) {
        return (RecyclerView) shelf.getView().findViewById(R.id.rv_product_list);
    }

    /** The row at position, laid out. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only records the target. The explicit 1080x1920 measure and layout
        // below make the list lay out its children around that target, since no window lays it out
        // in this environment.
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Null when the position still falls outside the laid-out area or the adapter has no such
        // position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now. Tasks delayed into the future
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition) {
        // The deadline is 10 s of wall-clock time. Each pass checks the condition, sleeps 20 ms
        // and then idles, which lets background work finish and post its result to the main
        // thread.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
                idle();
            }
        } catch (Exception e) {
            // Only Exception is caught, so the timeout AssertionError above passes through
            // unwrapped. An exception from the condition, or an interrupted sleep, becomes an
            // AssertionError carrying it as the cause.
            throw new AssertionError(e);
        }
    }

    static void tap(View view) {
        // DOWN and UP share one down time, and UP comes 10 ms later. That is far below the
        // long-press timeout, so the view sees a plain tap at (1,1) in its own coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs the click that the view's touch handling posts to the main thread.
        idle();
    }

    /** The first TextView under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        // The search is depth-first and pre-order: a matching parent wins over its children, and
        // earlier children win over later ones. The text must match exactly, including case.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Also reached for a leaf that is neither a match nor a ViewGroup.
        return null;
    }
}
