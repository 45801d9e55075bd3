/*
 * switchTo is the path for every state change. On leaving content it hides each visible non-state
 * child and records its visibility, and on returning to content it restores them. The three state
 * views are added lazily as full-size children that start GONE, and switchTo makes at most one of
 * them VISIBLE. The text and icon setters store their values and rebind only when a view already
 * exists, so values set before the first show are applied when that view is built.
 */
package cn.jaldetor.ui.multistatelayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame that shows its own child views (the content) or, in their place, an error, empty or
 * loading view. The state views are built in code the first time they are needed. A tap on the
 * error or the empty view reaches the listener set with {@link #setOnRefreshListener}.
 */
public class MultiStateLayout extends FrameLayout {

    /**
     * The values getViewState returns and setViewState accepts.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_LOADING = 3;

    /** Retry request from a tap on the error or empty view. */
    public interface OnStateRefreshListener {
        void onRefresh();
    }

    /** Other name of {@link OnStateRefreshListener}; either can be passed. */
    public interface OnRefreshListener extends OnStateRefreshListener {
    }

    /**
     * Starts as content, so the first switch to another state hides the children present at that
     * moment.
     */
    private int viewState = STATE_CONTENT;
    private OnStateRefreshListener refreshListener;

    private View errorView;
    private ImageView errorIconView;
    private TextView errorTitleView;
    private TextView errorDescView;
    private int errorIconResId;
    /**
     * Defaults used when the error view is first built, unless setErrorContent has already
     * replaced them.
     */
    private String errorTitle = "网络异常";
    private String errorDesc = "点击屏幕重新加载";

    private View emptyView;
    private ImageView emptyIconView;
    private TextView emptyTextView;
    private int emptyIconResId;
    private String emptyText = "暂无数据";
    /**
     * Non-zero makes getEmptyView inflate this layout in place of the built-in box. The icon and
     * text fields then stay null, so setIconEmptyResId and setEmptyText store values that are not
     * applied.
     */
    private int emptyViewResId;

    private View loadingView;

    /** Content children hidden by a non-content state, with the visibility they had. */
    private final List<View> hiddenContent = new ArrayList<>();
    /**
     * Parallel to hiddenContent: index i holds the visibility that child i had, VISIBLE or
     * INVISIBLE, since GONE children are never recorded.
     */
    private final List<Integer> hiddenVisibility = new ArrayList<>();

    /**
     * One listener shared by the error and empty views. It reads refreshListener at tap time, so a
     * listener set after the views exist still receives taps.
     */
    private final OnClickListener retryClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    };

    public MultiStateLayout(Context context) {
        this(context, null);
    }

    public MultiStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(OnStateRefreshListener listener) {
        this.refreshListener = listener;
    }

    public int getViewState() {
        return viewState;
    }

    /** 0 content, 1 error, 2 empty, 3 loading; other values are ignored. */
    public void setViewState(int state) {
        switch (state) {
        case STATE_CONTENT:
            showContent();
            break;
        case STATE_ERROR:
            showError();
            break;
        case STATE_EMPTY:
            showEmpty();
            break;
        case STATE_LOADING:
            showLoading();
            break;
        default:
            break;
        }
    }

    public void showContent() {
        switchTo(STATE_CONTENT, null);
    }

    public void showError() {
        switchTo(STATE_ERROR, getErrorView());
    }

    public void showEmpty() {
        switchTo(STATE_EMPTY, getEmptyView());
    }

    public void showLoading() {
        switchTo(STATE_LOADING, getLoadingView());
    }

    /** Icon and two lines of the error view; an empty line is hidden, a 0 icon keeps none. */
    public void setErrorContent(int iconResId, String title, String desc) {
        errorIconResId = iconResId;
        errorTitle = title;
        errorDesc = desc;
        if (errorView != null) {
            bindErrorView();
        }
    }

    /**
     * Same as setErrorContent.
     */
    public void setErrorInfo(int iconResId, String title, String desc) {
        setErrorContent(iconResId, title, desc);
    }

    /**
     * Always stored; applied now only when the built-in empty view exists.
     */
    public void setIconEmptyResId(int iconResId) {
        emptyIconResId = iconResId;
        if (emptyIconView != null) {
            bindEmptyView();
        }
    }

    public void setEmptyText(String text) {
        emptyText = text;
        if (emptyTextView != null) {
            bindEmptyView();
        }
    }

    /** Uses the given layout as the empty view in place of the built-in icon and text. */
    public void setEmptyViewResId(int layoutResId) {
        // The same layout with a view already built needs no work. If no view has been built yet,
        // the id is only stored and used by the next getEmptyView.
        if (layoutResId == emptyViewResId && emptyView != null) {
            return;
        }
        emptyViewResId = layoutResId;
        if (emptyView != null) {
            // The old view is dropped along with its icon and text references so that getEmptyView
            // rebuilds from the new layout. If the empty state is showing, it is rebuilt and shown
            // at once.
            removeView(emptyView);
            emptyView = null;
            emptyIconView = null;
            emptyTextView = null;
            if (viewState == STATE_EMPTY) {
                showEmpty();
            }
        }
    }

    /**
     * Order matters: hideContent has to run while viewState still says content, and only on
     * leaving it. That way a change such as error to loading keeps the recorded visibilities. For
     * example, content to error hides the children, error to loading swaps the state views, and
     * loading to content restores the children.
     */
    private void switchTo(int state, View stateView) {
        if (viewState == STATE_CONTENT && state != STATE_CONTENT) {
            hideContent();
        }
        viewState = state;
        // For content, stateView is null, so all three state views end up GONE.
        setStateViewVisible(errorView, stateView);
        setStateViewVisible(emptyView, stateView);
        setStateViewVisible(loadingView, stateView);
        if (state == STATE_CONTENT) {
            restoreContent();
        }
    }

    private static void setStateViewVisible(View view, View shown) {
        if (view != null) {
            view.setVisibility(view == shown ? VISIBLE : GONE);
        }
    }

    private boolean isStateView(View child) {
        return child == errorView || child == emptyView || child == loadingView;
    }

    /**
     * State views are skipped so they are never recorded as content. Children that are already
     * GONE are skipped too, and they stay GONE after restore because restore never touches them.
     */
    private void hideContent() {
        hiddenContent.clear();
        hiddenVisibility.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isStateView(child) && child.getVisibility() != GONE) {
                hiddenContent.add(child);
                hiddenVisibility.add(child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }

    private void restoreContent() {
        // Each child gets back its recorded value, which may be INVISIBLE. A child added while
        // content was hidden is not in the list and keeps its own visibility.
        for (int i = 0; i < hiddenContent.size(); i++) {
            hiddenContent.get(i).setVisibility(hiddenVisibility.get(i));
        }
        hiddenContent.clear();
        hiddenVisibility.clear();
    }

    private View getErrorView() {
        if (errorView == null) {
            LinearLayout box = newStateBox();
            errorIconView = new ImageView(getContext());
            // -2 is WRAP_CONTENT.
            box.addView(errorIconView, new LinearLayout.LayoutParams(-2, -2));
            errorTitleView = newText(15, Color.parseColor("#333333"));
            box.addView(errorTitleView);
            errorDescView = newText(13, Color.parseColor("#999999"));
            box.addView(errorDescView);
            // A tap anywhere on the full-size error view calls the refresh listener.
            errorView = addStateView(box, true);
            // Applies any values setErrorContent stored before this view existed.
            bindErrorView();
        }
        return errorView;
    }

    private void bindErrorView() {
        bindIcon(errorIconView, errorIconResId);
        bindText(errorTitleView, errorTitle);
        bindText(errorDescView, errorDesc);
    }

    private View getEmptyView() {
        if (emptyView == null) {
            View view;
            if (emptyViewResId != 0) {
                // The layout is inflated with this as parent only for its layout params and is not
                // attached; addStateView adds it.
                view = LayoutInflater.from(getContext()).inflate(emptyViewResId, this, false);
            } else {
                LinearLayout box = newStateBox();
                emptyIconView = new ImageView(getContext());
                box.addView(emptyIconView, new LinearLayout.LayoutParams(-2, -2));
                emptyTextView = newText(14, Color.parseColor("#999999"));
                box.addView(emptyTextView);
                view = box;
            }
            emptyView = addStateView(view, true);
            // An inflated layout has no icon or text fields to bind.
            if (emptyViewResId == 0) {
                bindEmptyView();
            }
        }
        return emptyView;
    }

    private void bindEmptyView() {
        bindIcon(emptyIconView, emptyIconResId);
        bindText(emptyTextView, emptyText);
    }

    private View getLoadingView() {
        if (loadingView == null) {
            FrameLayout box = new FrameLayout(getContext());
            ProgressBar progressBar = new ProgressBar(getContext());
            box.addView(progressBar, new LayoutParams(-2, -2, Gravity.CENTER));
            // Built without retry on tap; see addStateView.
            loadingView = addStateView(box, false);
        }
        return loadingView;
    }

    private View addStateView(View view, boolean retryOnTap) {
        if (retryOnTap) {
            view.setOnClickListener(retryClick);
        } else {
            // Swallows taps so the hidden content cannot be reached through the loading view.
            view.setClickable(true);
        }
        // Added GONE so that building a view never shows it; switchTo decides its visibility.
        view.setVisibility(GONE);
        // Full-size so the view covers the whole frame; as the last child added, it is drawn above
        // earlier ones.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private LinearLayout newStateBox() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        return box;
    }

    private TextView newText(int sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        // 8dp of top padding converted to pixels; at density 2.0 that is 16 px.
        int top = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, top, 0, 0);
        return textView;
    }

    private static void bindIcon(ImageView iconView, int resId) {
        if (iconView == null) {
            return;
        }
        if (resId != 0) {
            iconView.setImageResource(resId);
            iconView.setVisibility(VISIBLE);
        } else {
            // Drops an earlier image when the id is reset to 0.
            iconView.setImageDrawable(null);
            iconView.setVisibility(GONE);
        }
    }

    private static void bindText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        // Null text is hidden just as empty text is.
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
