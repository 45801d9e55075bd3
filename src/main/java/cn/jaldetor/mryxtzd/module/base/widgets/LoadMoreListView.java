package cn.jaldetor.mryxtzd.module.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.R;

/**
 * ListView with a footer that asks its listener for the next page when the last row comes into
 * view. States: STATE_IDLE (more may follow), STATE_LOADING, STATE_NO_MORE, STATE_FAILED (a tap on
 * the footer retries).
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_FAILED = 3;

    public interface OnLoadMoreListener {
        void onLoad(LoadMoreListView listView);
    }

    private final TextView footer;
    private OnLoadMoreListener loadMoreListener;
    private int state = STATE_IDLE;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(getResources().getColor(R.color.color_9b9b9b));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_FAILED) {
                    setState(STATE_IDLE);
                    requestLoad();
                }
            }
        });
        addFooterView(footer, null, false);
        setOnScrollListener(this);
        setState(STATE_IDLE);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public int getState() {
        return state;
    }

    public void showLoadingMore() {
        setState(STATE_LOADING);
    }

    /** More pages may follow. */
    public void showLoadMore() {
        setState(STATE_IDLE);
    }

    public void loadMoreComplete() {
        setState(STATE_IDLE);
    }

    public void loadComplete() {
        setState(STATE_IDLE);
    }

    public void loadMoreFailed() {
        setState(STATE_FAILED);
    }

    public void showNoMoreData() {
        setState(STATE_NO_MORE);
    }

    public void showNoMore() {
        setState(STATE_NO_MORE);
    }

    public void setFooterVisible(int visibility) {
        footer.setVisibility(visibility);
    }

    private void setState(int state) {
        this.state = state;
        int text;
        switch (state) {
            case STATE_LOADING:
                text = R.string.base_loading_more;
                break;
            case STATE_NO_MORE:
                text = R.string.base_no_more;
                break;
            case STATE_FAILED:
                text = R.string.base_load_more_failed;
                break;
            default:
                text = R.string.base_load_more;
                break;
        }
        footer.setText(text);
    }

    /**
     * Asks the listener for the next page; unless the listener set another state, the footer then
     * shows loading so the same page is not asked for twice.
     */
    private void requestLoad() {
        if (loadMoreListener == null || state != STATE_IDLE) {
            return;
        }
        loadMoreListener.onLoad(this);
        if (state == STATE_IDLE) {
            setState(STATE_LOADING);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only once there are rows besides the header and footer, and the last one is in view.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            requestLoad();
        }
    }
}
