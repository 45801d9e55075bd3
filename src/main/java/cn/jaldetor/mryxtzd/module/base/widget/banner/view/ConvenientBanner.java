/*
 * setPages builds a BannerPageAdapter and the dots, then attachAdapter wraps the adapter in a
 * fresh LoopPagerAdapterWraper and selects an item. notifyDataSetChanged and setCanLoop repeat
 * that step while keeping the current item. Positions pass through loopAdapter: toVirtualPosition
 * maps an item index to a pager page, and toRealPosition maps it back for the dots, clicks and
 * getCurrentItem. With loop on, the page change listener and wrapAtEdge move the pager off the
 * extra end pages. While turning is set, turnTask reposts itself every turningTime ms; touches and
 * window attach or detach pause and restart it.
 */
package cn.jaldetor.mryxtzd.module.base.widget.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jaldetor.mryxtzd.module.base.R;
import cn.jaldetor.mryxtzd.module.base.widget.banner.adapter.BannerPageAdapter;
import cn.jaldetor.mryxtzd.module.base.widget.banner.adapter.LoopPagerAdapterWraper;
import cn.jaldetor.mryxtzd.module.base.widget.banner.listener.BannerDIPageChangedListener;
import cn.jaldetor.mryxtzd.module.base.widget.banner.listener.OnBannerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a ViewPager over BannerPageAdapter pages, wrapped in LoopPagerAdapterWraper so
 * that with loop on swiping past either end wraps around, a row of dots for the selected page,
 * optional auto-turning, and item clicks reported with the item's index in the list.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private final BannerViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final ArrayList<ImageView> indicators = new ArrayList<>();
    /**
     * Index 0 is the unselected dot and index 1 the selected one; BannerDIPageChangedListener
     * receives this array together with the dot views.
     */
    private final int[] indicatorResources = new int[]{
            R.drawable.base_shape_banner_dot_normal, R.drawable.base_shape_banner_dot_selected
    };

    /**
     * Held as given; buildIndicators reads its size each time it runs, so the dot count follows
     * the list at each setPages or notifyDataSetChanged.
     */
    private List<T> items;
    private BannerPageAdapter<T> pageAdapter;
    private LoopPagerAdapterWraper loopAdapter;
    private BannerDIPageChangedListener indicatorListener;
    private OnBannerItemClickListener itemClickListener;

    private boolean canLoop = true;
    private boolean pointViewVisible = true;
    private boolean turning;
    private long turningTime;
    /**
     * Last state reported by onPageScrollStateChanged; onPageSelected uses it to tell a jump
     * without scrolling from a swipe or an animated turn.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            // With fewer than two items there is nothing to turn to. The task keeps polling so
            // turning begins once more items arrive through setPages or notifyDataSetChanged.
            if (loopAdapter == null || loopAdapter.getRealCount() < 2) {
                postDelayed(this, turningTime);
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Past the last page, jump back to page 0 without animation; with loop off that is the
            // first item, so turning runs through the items and starts over.
            if (next >= loopAdapter.getCount()) {
                viewPager.setCurrentItem(0, false);
            } else {
                // Animated, so wrapAtEdge runs once the scroll goes idle. With loop on and 3 items
                // (pages 0 to 4), turning from page 3 lands on page 4 and is moved to page 1, and
                // the next turn continues from there.
                viewPager.setCurrentItem(next, true);
            }
            postDelayed(this, turningTime);
        }
    };

    private final Runnable wrapTask = new Runnable() {
        @Override
        public void run() {
            wrapAtEdge();
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorContainer, indicatorParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorListener != null && loopAdapter != null) {
                    // Dots are indexed by item, so the pager page is mapped back to its item
                    // first.
                    indicatorListener.onPageSelected(loopAdapter.toRealPosition(position));
                }
                // A jump without scrolling (setCurrentItem without animation) never reaches the
                // idle callback below.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    // Posted rather than run at once, so the wrap jump happens after the current
                    // setCurrentItem call has returned instead of inside it.
                    post(wrapTask);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Wrapping waits for idle so an animated scroll onto an extra end page
                    // finishes before the pager is moved.
                    wrapAtEdge();
                }
            }
        });
    }

    /**
     * Shows one page per item, built by holders from creator; taps report the item's index to
     * listener. Starts at the first item.
     */
    public ConvenientBanner setPages(BannerHolderCreator creator, List<T> items, OnBannerItemClickListener listener) {
        this.items = items;
        this.itemClickListener = listener;
        pageAdapter = new BannerPageAdapter<>(creator, items);
        pageAdapter.setItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && loopAdapter != null && loopAdapter.getRealCount() > 0) {
                    // Reports the item of the page currently shown, through getCurrentItem, rather
                    // than a position carried by the clicked view.
                    itemClickListener.onItemClick(getCurrentItem());
                }
            }
        });
        // The dots must exist first: buildIndicators creates indicatorListener, which
        // attachAdapter then tells about the starting item.
        buildIndicators();
        attachAdapter(0);
        return this;
    }

    /**
     * Rebinds every page and the dots to the current contents of the list given to setPages.
     */
    public void notifyDataSetChanged() {
        if (pageAdapter == null) {
            return;
        }
        // Read before rebinding, since attachAdapter replaces loopAdapter and getCurrentItem maps
        // through it. attachAdapter falls back to item 0 if the list has shrunk below this index.
        int current = getCurrentItem();
        pageAdapter.notifyDataSetChanged();
        buildIndicators();
        attachAdapter(current);
    }

    public ConvenientBanner startTurning(long turningTime) {
        // Clears any earlier schedule, so repeated calls never leave two turnTask posts running.
        stopTurning();
        this.turning = true;
        this.turningTime = turningTime;
        // The first turn comes one full interval after this call.
        postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }


    /**
     * True when there is more than one page to turn to.
     */
    public boolean isCanTurn() {
        return loopAdapter != null && loopAdapter.getRealCount() > 1;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        // Read under the old loop setting, because getCurrentItem maps through the current
        // loopAdapter, which is rebuilt below.
        int current = getCurrentItem();
        this.canLoop = canLoop;
        if (pageAdapter != null) {
            attachAdapter(current);
        }
    }

    /**
     * With false the pages can no longer be swiped by hand (auto-turning still works).
     */
    public void setManualPageable(boolean manualPageable) {
        viewPager.manualPageable = manualPageable;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        pointViewVisible = visible;
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Index in the item list of the page shown.
     */
    public int getCurrentItem() {
        // Reports 0 before setPages has run.
        return loopAdapter == null ? 0 : loopAdapter.toRealPosition(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        if (loopAdapter != null) {
            // No animation; before setPages this does nothing.
            viewPager.setCurrentItem(loopAdapter.toVirtualPosition(position), false);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void attachAdapter(int realPosition) {
        // A new wrapper each time, so the pager drops its cached pages and every page is built
        // again through pageAdapter.
        loopAdapter = new LoopPagerAdapterWraper(pageAdapter, canLoop);
        viewPager.setAdapter(loopAdapter);
        int realCount = loopAdapter.getRealCount();
        // An index past the end falls back to the first item, e.g. item 4 becomes item 0 when the
        // list shrinks to 3 items.
        int position = realPosition < realCount ? realPosition : 0;
        viewPager.setCurrentItem(loopAdapter.toVirtualPosition(position), false);
        // Told directly so the dots are set even when setCurrentItem fires no page change, as when
        // the page number stays the same.
        if (indicatorListener != null) {
            indicatorListener.onPageSelected(position);
        }
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        // A null list gives no dots.
        int count = items == null ? 0 : items.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicatorResources[0]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicatorContainer.addView(dot, params);
            indicators.add(dot);
        }
        // A new listener on every rebuild, bound to the fresh dot views, since the previous dots
        // were removed above.
        indicatorListener = new BannerDIPageChangedListener(indicators, indicatorResources);
        indicatorContainer.setVisibility(pointViewVisible ? VISIBLE : GONE);
    }

    /**
     * With loop on, the extra page at each end shows a copy of the opposite end's item; once the
     * pager settles on one, it jumps without animation to the real page of that item.
     */
    private void wrapAtEdge() {
        if (!canLoop || loopAdapter == null || loopAdapter.getRealCount() == 0) {
            return;
        }
        int current = viewPager.getCurrentItem();
        // With 3 items (pages 0 to 4), page 0 shows item 2 and jumps to page 3, and page 4 shows
        // item 0 and jumps to page 1.
        if (current == 0) {
            viewPager.setCurrentItem(loopAdapter.getRealCount(), false);
        } else if (current == loopAdapter.getCount() - 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto-turning pauses while a finger is down.
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // On release the countdown starts over, so the next turn comes a full interval
                // after the finger lifts.
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the countdown on reattach, since detaching removed the pending turn but left
        // turning set.
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so nothing runs while detached; turning stays set so reattaching
        // resumes it.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // dp to px rounded to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * ViewPager that ignores swipes when manual paging is off.
     */
    private static class BannerViewPager extends ViewPager {
        boolean manualPageable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // With manual paging off, the pager neither handles nor intercepts touches. Swipes do
            // nothing, while taps still reach the page views and setCurrentItem from code still
            // moves pages.
            return manualPageable && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }
    }
}
