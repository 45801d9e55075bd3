/*
 * Checks how LoopPagerAdapterWraper maps virtual pager positions onto a real adapter, using a
 * minimal PagerAdapter that has a fixed count. With looping on, three real pages become five
 * virtual ones. With looping off the positions pass through unchanged, and with no pages every
 * position maps to zero.
 */
package cn.jaldetor.mryxtzd.module.base.widget.banner.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner carousel's wrap-around paging: virtual pages map back onto the real ones. */
@RunWith(RobolectricTestRunner.class)
public class LoopPagerAdapterWraperTest {

    /**
     * A page source with only a count; these tests never instantiate a page view.
     */
    private static PagerAdapter pages(final int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
    }

    @Test
    public void loopAddsOneEdgePageEachSideAndWrapsBothEnds() {
        LoopPagerAdapterWraper wrapper = new LoopPagerAdapterWraper(pages(3), true);
        assertEquals(5, wrapper.getCount());
        // Virtual 0 is the leading extra page and shows the last real page, so for three pages it
        // maps to 2, and virtual 4 maps back to real 0.
        assertEquals(2, wrapper.toRealPosition(0));
        assertEquals(0, wrapper.toRealPosition(1));
        assertEquals(2, wrapper.toRealPosition(3));
        assertEquals(0, wrapper.toRealPosition(4));
        assertEquals(1, wrapper.toVirtualPosition(0));
    }

    @Test
    public void withoutLoopPositionsPassThroughAndEmptyMapsToZero() {
        LoopPagerAdapterWraper plain = new LoopPagerAdapterWraper(pages(3), false);
        assertEquals(3, plain.getCount());
        assertEquals(2, plain.toRealPosition(2));
        // Even a virtual position past the end gives 0 when there are no real pages.
        assertEquals(0, new LoopPagerAdapterWraper(pages(0), true).toRealPosition(3));
    }
}
