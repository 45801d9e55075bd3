/*
 * Draws a vertical picker without child views: item views from the adapter are measured and laid
 * out on their own, then painted by moving the canvas, each placed by its distance from
 * currentItem plus scrollingOffset. Drags, Scroller-driven flings and animated moves all feed
 * pixel deltas into doScroll, which turns whole items of offset into current-item changes. When
 * movement stops, settle snaps to the nearest item and the scroll listeners hear the end once per
 * turn. Placement, edge limits and taps rely on itemHeight, which stays 0 until an item is
 * measured.
 */
package cn.jaldetor.mryxtzd.module.base.widgets.wheelview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems items of an AbstractWheelAdapter with the current one
 * in the middle. Dragging or flinging turns it; when it comes to rest it settles on the nearest
 * item. A tap on an item above or below the middle turns to that item. Every change of the current
 * item is reported to the changing listeners; the scrolling listeners hear when a drag starts and
 * when the wheel has settled.
 * Item views already on the wheel are kept as they are while it turns (callers restyle them
 * through the adapter's getItemViews); new items and all items after a data change are bound by
 * the adapter.
 */
public class WheelView extends View {

    /**
     * Length of a settle or animated move; the Scroller eases the whole distance over this time.
     */
    private static final int SETTLE_DURATION_MS = 250;

    private AbstractWheelAdapter viewAdapter;
    /**
     * Index of the item in the middle band; when the adapter has no items it is left as it was.
     */
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Height of the tallest item measured, and the step of one item when turning; 0 until an item
     * is measured.
     */
    private int itemHeight;
    /**
     * Pixels the items are shifted from rest; positive moves them down and brings lower indices
     * toward the middle. After doScroll it is under one item height except at the ends, where it
     * may reach half the view height.
     */
    private int scrollingOffset;
    /**
     * Set from the first drag move or animated move until finishScrolling, so each started
     * callback is paired with one finished callback.
     */
    private boolean scrollingPerformed;
    /**
     * Finger is down: a stopped Scroller then does not settle, and reaching an end does not cut
     * off the Scroller.
     */
    private boolean touching;
    private Drawable centerDrawable;

    /** Views of the items on the wheel by index, and spare views to hand back as convertView. */
    private final SparseArray<View> shownItems = new SparseArray<>();
    private final List<View> recycledItems = new ArrayList<>();
    /** Parent given to the adapter for inflating; the item views are never added to it. */
    private final LinearLayout itemsParent;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Y up to which the drag has been applied; it advances by whole pixels so fractions carry
     * over.
     */
    private float lastTouchY;
    private float downY;
    /**
     * Scroller Y at the previous frame; every scroll starts the Scroller at 0, so this is reset to
     * 0 first.
     */
    private int lastScrollY;
    /**
     * Movement under touchSlop counts as a tap; a release slower than minFlingVelocity settles
     * instead of flinging.
     */
    private final int touchSlop;
    private final int minFlingVelocity;

    /**
     * onChanged keeps the item views and only rebinds them; onInvalidated drops them so they are
     * built anew.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Never attached to the window; it only lets the adapter inflate layouts with proper
        // layout params.
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    // ---------------------------------------------------------------- adapter and items

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        // Unhooks the old adapter so its later changes no longer redraw this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Views built by the old adapter are dropped rather than handed to the new one as
        // convertView.
        invalidateWheel(true);
    }


    /**
     * Rebinds the items shown; with clearCaches the item views are dropped and built anew.
     */
    public void invalidateWheel(boolean clearCaches) {
        // Moving every shown view to the spare list makes the next buildItems pass each back
        // through getItem, so its content is rebound.
        for (int i = 0; i < shownItems.size(); i++) {
            recycledItems.add(shownItems.valueAt(i));
        }
        shownItems.clear();
        if (clearCaches) {
            recycledItems.clear();
        }
        int count = getItemsCount();
        // Items shrank below the current one: with currentItem 8 and the count dropping to 5, it
        // moves to 4 and listeners hear 8 to 4.
        if (count > 0 && currentItem >= count) {
            int old = currentItem;
            currentItem = count - 1;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item at index (indices outside the items are ignored) and tells the changing
     * listeners. With animated, the wheel turns there instead of jumping.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0 || index < 0 || index >= count || index == currentItem) {
            return;
        }
        // With no measured itemHeight the distance is unknown, so the wheel jumps instead.
        if (animated && itemHeight > 0) {
            scroller.forceFinished(true);
            lastScrollY = 0;
            // Distance to the target: from item 2 to 4 with itemHeight 40 and offset 0 it is (2 -
            // 4) * 40 = -80, moving items up. doScroll changes currentItem item by item on the
            // way, so listeners hear 2 to 3, then 3 to 4.
            scroller.startScroll(0, 0, 0, (currentItem - index) * itemHeight - scrollingOffset, SETTLE_DURATION_MS);
            startScrolling();
            runScroller();
            return;
        }
        int old = currentItem;
        currentItem = index;
        // doScroll calls this too and saves and restores the offset around this reset.
        scrollingOffset = 0;
        notifyChangingListeners(old, currentItem);
        // A redraw is enough: buildItems in onDraw fetches views for the new range.
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Both the view height and the range of built items depend on the count.
        requestLayout();
        invalidate();
    }


    /**
     * Drawable drawn over the middle item's band (the selection marker).
     */
    public void setCenterDrawable(int drawableRes) {
        centerDrawable = getResources().getDrawable(drawableRes);
        invalidate();
    }

    // ---------------------------------------------------------------- listeners

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }


    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }


    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates a copy, so a listener may add listeners while being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    // ---------------------------------------------------------------- building, measuring, drawing

    /**
     * Makes sure the items within visibleItems / 2 + 1 of the current one have views, recycling
     * the ones that left that range.
     */
    private void buildItems(int width) {
        int count = getItemsCount();
        // One item beyond each visible half is built so the item sliding in during a turn is
        // ready: visibleItems 5 and currentItem 4 give half 3, so items 1 to 7 get views, cut to
        // the item range.
        int half = visibleItems / 2 + 1;
        int first = Math.max(0, currentItem - half);
        int last = Math.min(count - 1, currentItem + half);
        // Walks backwards because removeAt shifts the entries after it.
        for (int i = shownItems.size() - 1; i >= 0; i--) {
            int index = shownItems.keyAt(i);
            if (index < first || index > last) {
                recycledItems.add(shownItems.valueAt(i));
                shownItems.removeAt(i);
            }
        }
        for (int index = first; index <= last; index++) {
            if (shownItems.get(index) != null) {
                continue;
            }
            View cached = recycledItems.isEmpty() ? null : recycledItems.remove(recycledItems.size() - 1);
            View view = viewAdapter.getItem(index, cached, itemsParent);
            // getItem returns null for an index outside the items; that index simply gets no view.
            if (view == null) {
                continue;
            }
            shownItems.put(index, view);
            // onMeasure passes 0 and measures every shown item itself once the width is known.
            if (width > 0) {
                measureItem(view, width);
            }
        }
    }

    private void measureItem(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A positive fixed height in the layout params is used exactly; otherwise the item takes
        // its natural height.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // The views have no parent, so they are laid out at the origin here and drawn later by
        // moving the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Only grows here; onMeasure resets it to 0 first, so it follows the tallest item
        // currently built.
        itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (viewAdapter != null) {
            itemHeight = 0;
            buildItems(0);
            for (int i = 0; i < shownItems.size(); i++) {
                measureItem(shownItems.valueAt(i), width);
            }
        }
        // Room for visibleItems bands plus padding: 5 items of 40 px ask for 200 px; resolveSize
        // then fits this to the parent's limits.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || getItemsCount() == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        buildItems(width);
        if (itemHeight == 0) {
            return;
        }
        // Top of the middle band: height 200 and itemHeight 40 give 80.
        int centerTop = (getHeight() - itemHeight) / 2;
        for (int i = 0; i < shownItems.size(); i++) {
            View view = shownItems.valueAt(i);
            // onMeasure measured with the full width, padding included, so views are measured
            // again against the content width.
            if (view.getWidth() != width) {
                measureItem(view, width);
            }
            // Each item sits as many bands from the middle as its index is from currentItem, plus
            // the offset: with the figures above, item currentItem + 1 at offset 10 is drawn at 80
            // + 40 + 10 = 130.
            int top = centerTop + (shownItems.keyAt(i) - currentItem) * itemHeight + scrollingOffset;
            if (top + itemHeight < 0 || top > getHeight()) {
                continue;
            }
            canvas.save();
            // Shorter items are centred vertically in their band.
            canvas.translate(getPaddingLeft(), top + (itemHeight - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        // Drawn after the items so the marker lies over them, across the full view width.
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + itemHeight);
            centerDrawable.draw(canvas);
        }
    }

    // ---------------------------------------------------------------- turning

    /**
     * Moves the items by delta pixels (down when positive), changing the current item each time a
     * whole item has passed the middle. Past the first or last item it only lets the wheel
     * overshoot by half its height.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        if (itemHeight == 0) {
            return;
        }
        // Integer division truncates toward zero, so only whole items count: itemHeight 40,
        // currentItem 5 and offset 90 give count 2 and position 3, leaving 10 px.
        int count = scrollingOffset / itemHeight;
        int position = currentItem - count;
        int itemsCount = getItemsCount();
        boolean atEdge = false;
        // Past the first item: with currentItem 1 and offset 90 the wheel can move only one item,
        // to 0, leaving 50 px as overshoot.
        if (position < 0) {
            count = currentItem;
            position = 0;
            atEdge = true;
        } else if (position >= itemsCount) {
            count = currentItem - itemsCount + 1;
            position = itemsCount - 1;
            atEdge = true;
        }
        // setCurrentItem resets scrollingOffset, so the raw offset is kept here and the remainder
        // worked out from it afterwards.
        int offset = scrollingOffset;
        if (position != currentItem) {
            setCurrentItem(position, false);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * itemHeight;
        // Overshoot is capped at half the view height, e.g. 100 px on a 200 px wheel.
        int limit = getHeight() / 2;
        if (scrollingOffset > limit) {
            scrollingOffset = limit;
        } else if (scrollingOffset < -limit) {
            scrollingOffset = -limit;
        }
        // A fling hitting an end is stopped so the next scrollStep frame settles; during a drag
        // the finger decides.
        if (atEdge && !touching) {
            scroller.forceFinished(true);
        }
    }

    /**
     * Turns the rest of the way to the nearest item (never past the first or last one), or
     * finishes when already there.
     */
    private void settle() {
        int offset = scrollingOffset;
        int delta = -offset;
        if (itemHeight > 0) {
            // Past half an item the wheel finishes turning onto the neighbour: itemHeight 40 and
            // offset 25 give delta 15 and the item above takes the middle; offset 15 gives -15 and
            // it returns. At the first or last item it always returns, which also undoes
            // overshoot.
            if (offset > itemHeight / 2 && currentItem > 0) {
                delta = itemHeight - offset;
            } else if (offset < -itemHeight / 2 && currentItem < getItemsCount() - 1) {
                delta = -itemHeight - offset;
            }
        }
        // settle runs again whenever a Scroller run ends, so the turn finishes only once the
        // offset is back to 0.
        if (delta == 0) {
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, SETTLE_DURATION_MS);
        runScroller();
    }

    /** Advances the fling or settle animation one frame at a time. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // True while the Scroller runs, including its last frame; differences between
            // successive currY readings move the wheel.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                int delta = y - lastScrollY;
                lastScrollY = y;
                if (delta != 0) {
                    doScroll(delta);
                }
                // Asks for another frame even after the final position, so a later frame sees the
                // Scroller finished and settles.
                ViewCompat.postOnAnimation(WheelView.this, this);
            } else if (scrollingPerformed && !touching) {
                settle();
            }
        }
    };

    private void runScroller() {
        // Keeps at most one frame callback pending, so a new scroll never moves the wheel twice
        // per frame.
        removeCallbacks(scrollStep);
        ViewCompat.postOnAnimation(this, scrollStep);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending frames and ends any turn so started and finished callbacks stay paired.
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        scrollingOffset = 0;
        finishScrolling();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true so the wheel still claims the gesture when it cannot turn.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Stops a fling or settle where it is; scrollingPerformed stays set, so the
                // release settles rather than counting as a tap.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                downY = lastTouchY;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Until the finger moves touchSlop from where it went down, the gesture may still
                // be a tap.
                if (!scrollingPerformed && Math.abs(event.getY() - downY) < touchSlop) {
                    break;
                }
                startScrolling();
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    doScroll(delta);
                    // Advancing by the whole-pixel delta instead of to getY keeps fractions: a 3.7
                    // px move applies 3 and carries 0.7 to the next event.
                    lastTouchY += delta;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Pixels per second; positive when the finger moved down, which turns toward lower
                // indices like a drag.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (scrollingPerformed) {
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollY = 0;
                        // Open bounds; doScroll itself limits travel and stops the fling at the
                        // ends.
                        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        runScroller();
                    } else {
                        settle();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && itemHeight > 0) {
                    // A tap without a turn: the distance from the centre, rounded to whole items,
                    // picks the target. With itemHeight 40 and height 200, y 170 gives (70 + 20) /
                    // 40 = 2 items down, y 110 gives 0, y 40 gives (-60 - 20) / 40 = -2.
                    int distance = (int) event.getY() - getHeight() / 2;
                    int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                    if (items != 0) {
                        // The target is clamped to the items and reached by an animated turn.
                        setCurrentItem(Math.max(0, Math.min(getItemsCount() - 1, currentItem + items)), true);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
