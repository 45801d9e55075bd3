/*
 * Wraps one content view so that a vertical drag at its scroll edges pulls a header in from above
 * or a footer in from below, moving content, header and footer together by translation.
 * dispatchTouchEvent watches each gesture. Once a move passes the slop at an edge, it takes the
 * gesture over, cancels it for the content and turns finger travel into an offset and a
 * RefreshState. On release it either starts a refresh or load and calls the listener, or springs
 * back. The state field is shared by touch handling, the RecyclerView scroll listener and the
 * finish calls. Drags and automatic loads start only from None.
 */
package cn.jaldetor.ui.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.ui.refreshlayout.api.RefreshHeader;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.constant.RefreshState;
import cn.jaldetor.ui.refreshlayout.footer.MFFooter;
import cn.jaldetor.ui.refreshlayout.internal.InternalAbstract;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutLoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;

/**
 * Pull-to-refresh and load-more container around one content view (its child in XML).
 * <p>
 * A vertical drag that starts where the content cannot scroll further up pulls the header down
 * with the content; released past the header's height it starts a refresh
 * ({@link OnLayoutRefreshListener}) and stays open until {@link #finishRefresh()}. With load more
 * enabled, a drag up where the content cannot scroll further down does the same with the footer,
 * and a RecyclerView in the content that is scrolled to its end starts loading by itself
 * ({@link OnLayoutLoadMoreListener}) until {@link #finishLoadMore()}.
 */
public class MFRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Share of the finger's travel that the content follows. */
    private static final float DRAG_RATE = 0.5f;
    /** How far past its own height the header or footer can be pulled, as a factor of it. */
    private static final float MAX_DRAG_RATE = 2.5f;

    /**
     * The first child that is neither header nor footer; its scroll position decides whether a
     * drag may start, and it alone sets this layout's measured size.
     */
    private View contentView;
    /**
     * Header as interface and as view; both are set together in setRefreshHeader and findChildren.
     */
    private RefreshHeader refreshHeader;
    private View headerView;
    private MFFooter footer;
    /**
     * Heights in pixels, starting at 70 and 60 dp; a positive height already in the header's or
     * footer's own layout params replaces them.
     */
    private int headerHeight;
    private int footerHeight;

    /**
     * Shared by touch handling, endListener and the finish calls; a drag or an automatic load
     * starts only from None.
     */
    private RefreshState state = RefreshState.None;
    private int spinner;

    /**
     * manualLoadMore records that setEnableLoadMore was called, so attaching a load-more listener
     * afterwards no longer turns loading on by itself.
     */
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private OnLayoutRefreshListener refreshListener;
    private OnLayoutLoadMoreListener loadMoreListener;
    /**
     * The one RecyclerView in the content that carries endListener; once set, watchList looks for
     * no other.
     */
    private RecyclerView watchedList;

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Y of the move that started the drag; travel is measured from here rather than from downY, so
     * the content does not jump by the slop distance.
     */
    private float dragStartY;
    private boolean dragging;
    /**
     * Direction fixed when the drag starts and kept for the whole gesture, even if the finger
     * crosses back.
     */
    private boolean pullingDown;

    /**
     * Resets offset and state; one shared instance, so removeCallbacks can cancel a close posted
     * earlier.
     */
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            moveSpinner(0);
            setState(RefreshState.None);
        }
    };

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 means the list moved toward its end, and canScrollVertically(1) false means
            // it got there; requiring None prevents a second start while loading, during a pull or
            // during a finish delay.
            if (dy > 0 && !recyclerView.canScrollVertically(1) && state == RefreshState.None
                    && isLoadMoreEnabled()) {
                startLoadMore();
            }
        }
    };

    public MFRefreshLayout(Context context) {
        this(context, null);
    }

    public MFRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MFRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // Dp converted to pixels; at density 2 this gives 140 and 120.
        headerHeight = (int) (70 * density);
        footerHeight = (int) (60 * density);
    }

    //<editor-fold desc="setup">
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        // The previous header is removed first, so only one header child exists.
        if (headerView != null) {
            removeView(headerView);
        }
        refreshHeader = header;
        headerView = header.getView();
        LayoutParams params = headerView.getLayoutParams();
        // Only a positive explicit height is taken; MATCH_PARENT and WRAP_CONTENT are negative and
        // keep the current height, which may be left over from an earlier header.
        if (params != null && params.height > 0) {
            headerHeight = params.height;
        }
        // MarginLayoutParams pass checkLayoutParams; onMeasure still forces the height to
        // headerHeight.
        addView(headerView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        return this;
    }

    public RefreshLayout setRefreshFooter(@NonNull MFFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        LayoutParams params = footer.getLayoutParams();
        if (params != null && params.height > 0) {
            footerHeight = params.height;
        }
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Takes an {@link OnLayoutRefreshListener} or its other name OnRefreshListener. */
    public RefreshLayout setOnRefreshListener(OnLayoutRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Takes an {@link OnLayoutLoadMoreListener} or its other name OnLoadMoreListener. Enables load
     * more unless {@link #setEnableLoadMore} has been called.
     */
    public RefreshLayout setOnLoadMoreListener(OnLayoutLoadMoreListener listener) {
        loadMoreListener = listener;
        // Once true it stays true here, and it turns true only for a non-null listener without an
        // explicit choice. Example: setEnableLoadMore(false) then setOnLoadMoreListener(l) leaves
        // loading off.
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return state;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }
    //</editor-fold>

    //<editor-fold desc="refresh and load more">
    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            // The header's returned delay keeps it open in RefreshFinish; no new drag can start
            // meanwhile, because moves begin a drag only from None.
            int delay = refreshHeader != null ? refreshHeader.onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            close(delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            // Same as finishRefresh, with the footer supplying the delay.
            int delay = footer != null ? footer.onFinish(this, true) : 0;
            setState(RefreshState.LoadFinish);
            close(delay);
        }
        return this;
    }

    private void close(int delay) {
        // A close still pending is dropped so only the latest one runs.
        removeCallbacks(closeRunnable);
        if (delay > 0) {
            postDelayed(closeRunnable, delay);
        } else {
            closeRunnable.run();
        }
    }

    /**
     * Pulling down needs a refresh listener, which also keeps startRefresh's listener call
     * non-null on the touch path.
     */
    private boolean isRefreshEnabled() {
        return refreshListener != null;
    }

    private boolean isLoadMoreEnabled() {
        // endListener and the upward drag check both conditions before starting a load.
        return enableLoadMore && loadMoreListener != null;
    }

    private void startRefresh() {
        // Creates the default header and footer if none exist, so the offset has a view to reveal.
        ensureHeaderAndFooter();
        // Keeps the header fully in view while refreshing; the listener is called last, after the
        // state is Refreshing, so calling finishRefresh from inside it takes effect.
        moveSpinner(headerHeight);
        setState(RefreshState.Refreshing);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        ensureHeaderAndFooter();
        // A negative offset lifts the content by the footer height, revealing the footer below it.
        moveSpinner(-footerHeight);
        setState(RefreshState.Loading);
        loadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        // Repeated states are dropped, so onDrag can set the same state on every move without
        // notifying again.
        if (oldState == newState) {
            return;
        }
        state = newState;
        // Header and footer each receive every change, refresh and load states alike, and react
        // only to their own.
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    /** Moves content, header and footer together by the given offset (down when positive). */
    private void moveSpinner(int offset) {
        // Translation only: no layout pass runs, and the positions from onLayout stay fixed.
        spinner = offset;
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(offset);
        }
        if (footer != null) {
            footer.setTranslationY(offset);
        }
    }
    //</editor-fold>

    //<editor-fold desc="touch">
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without content or when disabled, events go straight to the children.
        if (contentView == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        // Only records the start point; the down event still reaches the content, so taps and
        // ordinary scrolling keep working.
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // New pulls cannot begin while refreshing, loading or during a finish delay.
            if (!dragging && state == RefreshState.None) {
                startDragIfPulled(ev);
            }
            if (dragging) {
                onDrag(ev.getY() - dragStartY);
                // While dragging, moves are consumed here and never reach the content.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        // A cancel ends the drag like a release, so a pull past the threshold still starts a
        // refresh or load.
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                onRelease();
                return true;
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        // The move must exceed the slop and be more vertical than horizontal; with dy 30 and dx 40
        // nothing happens, so horizontal scrolling inside the content is left alone.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        // Down point in the content's coordinates, including its translation, for canScroll's hit
        // test.
        float x = downX - contentView.getLeft() - contentView.getTranslationX();
        float y = downY - contentView.getTop() - contentView.getTranslationY();
        // Down needs a refresh listener and content that cannot scroll up at the touched point; up
        // needs load more and content that cannot scroll down; otherwise the content keeps the
        // gesture.
        if (dy > 0 && isRefreshEnabled() && !canScroll(contentView, -1, x, y)) {
            pullingDown = true;
        } else if (dy < 0 && isLoadMoreEnabled() && !canScroll(contentView, 1, x, y)) {
            pullingDown = false;
        } else {
            return;
        }
        dragging = true;
        dragStartY = ev.getY();
        ensureHeaderAndFooter();
        // The content stops getting this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Sent through super so this class's own switch does not handle it; the children see a
        // cancel and drop their pressed or scrolling state.
        super.dispatchTouchEvent(cancel);
        // Releases the copy made by obtain.
        cancel.recycle();
    }

    private void onDrag(float travel) {
        if (pullingDown) {
            // Half the travel, clamped between 0 and 2.5 header heights. Example: header 140 px,
            // travel 300 gives 150, past 140, so ReleaseToRefresh; the cap of 350 is reached at
            // travel 700; moving back above the start clamps at 0.
            int offset = (int) Math.min(Math.max(0, travel * DRAG_RATE), headerHeight * MAX_DRAG_RATE);
            moveSpinner(offset);
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            // Mirror image for the footer, with the offset between -2.5 footer heights and 0.
            // Example: footer 120 px, travel -100 gives -50, smaller than 120 in size, so
            // PullUpToLoad.
            int offset = (int) Math.max(Math.min(0, travel * DRAG_RATE), -footerHeight * MAX_DRAG_RATE);
            moveSpinner(offset);
            setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        // The state last set by onDrag decides: past the threshold starts the action; anything
        // else snaps back at once.
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            moveSpinner(0);
            setState(RefreshState.None);
        }
    }

    /**
     * Whether the view under the point (in the view's own coordinates), or the view itself, can
     * scroll further in the direction (negative: up).
     */
    private static boolean canScroll(View view, int direction, float x, float y) {
        // The view itself is asked first; only if it cannot scroll is the touched child asked.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Last to first matches drawing order, so the topmost child under the point is chosen.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                // Adds the parent's scroll and removes the child's position and translation to
                // move the point into the child's coordinates.
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    // Only the first child containing the point is searched, and its answer is
                    // final even if a sibling below it could scroll.
                    return canScroll(child, direction, cx, cy);
                }
            }
        }
        // A view that cannot scroll with no visible child under the point.
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="layout">
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    /** Takes a header or footer given as a child in XML; the first other child is the content. */
    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The null checks keep a header or footer already set and take only the first of each
            // kind.
            if (child instanceof RefreshHeader && refreshHeader == null) {
                refreshHeader = (RefreshHeader) child;
                headerView = child;
            } else if (child instanceof MFFooter && footer == null) {
                footer = (MFFooter) child;
            } else if (contentView == null && child != headerView && child != footer) {
                contentView = child;
            }
        }
        // Safe to repeat: watchList returns at once when a list is already watched.
        watchList(contentView);
    }

    /** Starts load more when a RecyclerView in the content is scrolled to its end. */
    private void watchList(View view) {
        if (watchedList != null || view == null) {
            return;
        }
        if (view instanceof RecyclerView) {
            watchedList = (RecyclerView) view;
            watchedList.addOnScrollListener(endListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first, stopping as soon as a RecyclerView has been found.
            for (int i = 0; i < group.getChildCount() && watchedList == null; i++) {
                watchList(group.getChildAt(i));
            }
        }
    }

    private void ensureHeaderAndFooter() {
        if (refreshHeader == null) {
            // Defaults used when no header or footer came from XML or code.
            setRefreshHeader(new TextHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new MFFooter(getContext()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
        // onDetachedFromWindow drops a delayed close; if the view returns still in a finish state,
        // it closes at once instead of staying open.
        if (state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish) {
            closeRunnable.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pending close is not run while detached; onAttachedToWindow completes it instead.
        removeCallbacks(closeRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            // Content added in code is found here, because onFinishInflate runs only for inflated
            // layouts.
            findChildren();
        }
        int width = 0;
        int height = 0;
        if (contentView != null && contentView.getVisibility() != GONE) {
            // Only the content sizes the layout; header and footer sit outside the bounds and add
            // nothing.
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
            width = contentView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            height = contentView.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        }
        // Content size plus padding, at least the suggested minimum, fitted to the parent's spec
        // by resolveSize.
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Header and footer always span the full measured width at their fixed heights, whatever
        // their own params say.
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (headerView != null) {
            headerView.measure(exactWidth, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            footer.measure(exactWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null && contentView.getVisibility() != GONE) {
            MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
            int left = getPaddingLeft() + params.leftMargin;
            int top = getPaddingTop() + params.topMargin;
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
        // Header just above the top edge, footer just below the bottom: both are out of sight
        // until the spinner moves them in.
        if (headerView != null) {
            // Translating by headerHeight places the header exactly over the top headerHeight
            // pixels of this layout.
            headerView.layout(0, -headerHeight, width, 0);
        }
        if (footer != null) {
            // An offset of -footerHeight places the footer exactly over the bottom footerHeight
            // pixels.
            footer.layout(0, height, width, height + footerHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // onMeasure and onLayout cast the content's params to MarginLayoutParams; others are
        // converted through generateLayoutParams when added.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
    //</editor-fold>

    /** Header used when none is set: one line of text that follows the state. */
    private static class TextHeader extends InternalAbstract implements RefreshHeader {

        private final TextView textView;

        TextHeader(Context context) {
            // Built only in code, so no attributes are passed.
            super(context, null, 0);
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(textView, params);
            textView.setText("下拉刷新");
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            // Load states fall to default and keep the text; None resets it for the next pull.
            switch (newState) {
            case None:
            case PullDownToRefresh:
                textView.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                textView.setText("释放立即刷新");
                break;
            case Refreshing:
                textView.setText("正在刷新...");
                break;
            case RefreshFinish:
                textView.setText("刷新完成");
                break;
            default:
                break;
            }
        }
    }
}
