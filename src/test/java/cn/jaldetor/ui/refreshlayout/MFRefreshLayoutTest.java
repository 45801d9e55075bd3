/*
 * Sends synthetic vertical drags to MFRefreshLayout at 480 by 800 and checks several outcomes. A
 * 600 px drag down starts one refresh and a 600 px drag up starts one load more. A 30 px drag does
 * neither, and a drag during a refresh adds nothing. After finishRefresh or finishLoadMore, a
 * second of main-looper time returns the state to None. The last test detaches the layout between
 * finishRefresh and that looper time, then checks that reattaching leaves it at None and ready for
 * a second refresh.
 */
package cn.jaldetor.ui.refreshlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jaldetor.mryxtzd.module.base.widget.FMHeader;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.constant.RefreshState;
import cn.jaldetor.ui.refreshlayout.listener.OnLoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.OnRefreshListener;

/** A drag past the header (or footer) starts a refresh (or load more); a short one does not. */
@RunWith(RobolectricTestRunner.class)
public class MFRefreshLayoutTest {

    private MFRefreshLayout layout;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        layout = new MFRefreshLayout(RuntimeEnvironment.getApplication());
        // This child is the content, and the first test reads child 0's translationY to see that
        // the content has settled back after the refresh.
        layout.addView(new View(RuntimeEnvironment.getApplication()));
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshes++;
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loads++;
            }
        });
        // Views not attached to a window are never measured by Robolectric on their own, so the
        // layout gets an explicit 480 by 800 size before any touch arrives.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    private void drag(float fromY, float toY) {
        // Builds one gesture at x 100: a down, ten evenly spaced moves 10 ms apart, and an up at
        // 120 ms. For example, drag(100, 700) moves 60 px per step and ends 600 px lower.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullDownPastHeaderRefreshesUntilFinished() {
        // A 30 px pull is too short to start a refresh, so the state stays None.
        drag(100, 130);
        assertEquals(0, refreshes);
        assertEquals(RefreshState.None, layout.getState());

        drag(100, 700);
        assertEquals(1, refreshes);
        assertEquals(RefreshState.Refreshing, layout.getState());
        // A drag while Refreshing does not count as another refresh.
        drag(100, 700);
        assertEquals("no second refresh while refreshing", 1, refreshes);

        layout.finishRefresh();
        // Robolectric's main looper does not advance on its own, so the close after finishRefresh
        // completes only when a second of looper time is run here.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0f, layout.getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void pullUpLoadsMoreOnlyWhenEnabled() {
        // The reverse drag, 600 px up, loads more; the test never calls setEnableLoadMore before
        // this, so load more is on from the start.
        drag(700, 100);
        assertEquals(1, loads);
        assertEquals(RefreshState.Loading, layout.getState());
        layout.finishLoadMore();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(RefreshState.None, layout.getState());

        // With load more turned off, the same upward drag starts neither a load nor a refresh.
        layout.setEnableLoadMore(false);
        drag(700, 100);
        assertEquals(1, loads);
        assertEquals(0, refreshes);
    }

    @Test
    public void aFinishLeftWhileDetachedClosesOnReattach() {
        // An attached Activity window lets the layout really attach and detach; it is added with
        // an explicit 480 by 800 size, and the looper is idled so the attach and layout complete
        // before dragging.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // The app's header stays open for a moment after the refresh ends.
        layout.setRefreshHeader(new FMHeader(activity));
        root.addView(layout, 480, 800);
        ShadowLooper.idleMainLooper();
        drag(100, 700);
        assertEquals(RefreshState.Refreshing, layout.getState());

        // The layout is detached right after finishRefresh, and the looper second passes while it
        // is detached. After it is added again, the state must already be None and a fresh drag
        // must count as the second refresh.
        layout.finishRefresh();
        root.removeView(layout);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        root.addView(layout, 480, 800);
        ShadowLooper.idleMainLooper();
        assertEquals(RefreshState.None, layout.getState());
        drag(100, 700);
        assertEquals(2, refreshes);
    }
}
