/*
 * Exercises ConvenientBanner inside a real activity with three text pages, finding the page in
 * view from the pager's scroll position. setUp first waits for the app's start-up address flow and
 * drains the main looper. Only then does it set the pages, notify and idle, and each test depends
 * on that order. The tests cover wrap-around at both edges with the real index passed to the click
 * listener, turning looping off, and timed auto-turning driven by the looper's clock.
 */
package cn.jaldetor.mryxtzd.module.base.widget.banner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.widget.banner.listener.OnBannerItemClickListener;
import cn.jaldetor.mryxtzd.module.position.address.bean.IAppAddressManager;
import cn.jaldetor.mryxtzd.module.position.address.manager.AppAddressManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The banner carousel: one page per item, wrap-around at both ends, clicks and auto-turning report real item indices. */
@RunWith(RobolectricTestRunner.class)
public class ConvenientBannerTest {

    /**
     * Keeps the view made in createView so that updateUI can set its text; createView must run
     * before updateUI on each holder.
     */
    static class TextHolder implements BannerViewHolder<String> {
        private TextView view;

        @Override
        public View createView(Context context) {
            view = new TextView(context);
            return view;
        }

        @Override
        public void updateUI(Context context, int position, String data) {
            view.setText(data);
        }
    }

    private ConvenientBanner<String> banner;
    private ViewPager pager;
    /**
     * The real item indices reported by the click listener, in click order.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the app's start-up address flow ends first: its failure path sleeps on the main thread,
        // which moves the clock the turning is timed by
        long end = System.currentTimeMillis() + 10000;
        // Polls until the address state leaves NONE, idling the looper between polls, and fails
        // after ten seconds of wall time.
        while (AppAddressManager.getInstance().getAddressState() == IAppAddressManager.AppAddressState.NONE) {
            assertTrue("the start-up address flow did not end", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
        // and what it left scheduled on the main looper (a location time-out) has run
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new ConvenientBanner<>(activity);
        // Attached as the content view with a 300 px height, so the pager is laid out and its
        // children have left edges that shownPage can compare.
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        banner.setPages(new BannerHolderCreator<TextHolder>() {
            @Override
            public TextHolder createView() {
                return new TextHolder();
            }
        }, Arrays.asList("a", "b", "c"), new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clicks.add(position);
            }
        });
        // The idle that follows lets the pager's adapter change and first layout run before any
        // test reads them.
        banner.notifyDataSetChanged();
        pager = banner.getViewPager();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page view the pager shows, i.e. the child lying at the pager's scroll position. */
    private TextView shownPage() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages sit side by side, so the one whose left edge equals the scroll offset is the
            // page in view; the neighbours the pager keeps off screen are skipped.
            if (child.getLeft() == pager.getScrollX()) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no page at scroll position " + pager.getScrollX());
    }

    @Test
    public void loopWrapsAtBothEndsAndClicksReportTheRealItem() {
        // Three items plus one extra page at each end gives five. The banner reports real index 0
        // while the pager sits on virtual page 1.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        assertEquals("a", shownPage().getText().toString());
        shownPage().performClick();

        // The leading extra page shows the last item; settling there jumps to the real last page.
        pager.setCurrentItem(0, false);
        idle();
        // Virtual 0 maps to real 2, which is virtual 3, so the pager is moved there and shows "c";
        // clicking it reports 2.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("c", shownPage().getText().toString());
        shownPage().performClick();

        // The trailing extra page wraps to the real first page.
        pager.setCurrentItem(4, false);
        idle();
        assertEquals(1, pager.getCurrentItem());
        shownPage().performClick();

        // One click each on real pages 0, 2 and 0, in that order.
        assertEquals(Arrays.asList(0, 2, 0), clicks);
    }

    @Test
    public void withoutLoopThereAreNoExtraPagesAndTheItemIsKept() {
        banner.setCurrentItem(1);
        // Turning looping off after selecting item 1 keeps that item, while the adapter drops to
        // the three real pages.
        banner.setCanLoop(false);
        idle();
        assertFalse(banner.isCanLoop());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("b", shownPage().getText().toString());
        shownPage().performClick();
        assertEquals(Arrays.asList(1), clicks);
    }

    @Test
    public void autoTurningMovesOnePagePerPeriodUntilStopped() {
        assertTrue(banner.isCanTurn());
        banner.startTurning(1000L);
        // The looper clock moves exactly one period per step, so each step turns one page: first 0
        // to 1, then 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, banner.getCurrentItem());
        banner.stopTurning();
        // Three more periods pass with no change once turning has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, banner.getCurrentItem());
    }
}
