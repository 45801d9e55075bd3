package cn.jaldetor.ui.refreshlayout.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.constant.RefreshState;
import cn.jaldetor.ui.refreshlayout.constant.SpinnerStyle;

/**
 * Base of headers and footers: a RelativeLayout that is its own view, moves with the content and
 * ignores state changes until a subclass overrides them.
 */
public abstract class InternalAbstract extends RelativeLayout {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    public View getView() {
        return this;
    }

    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    /** @return how long, in ms, the view stays open after the refresh or load ends */
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 0;
    }
}
