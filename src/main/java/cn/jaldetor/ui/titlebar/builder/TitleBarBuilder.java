package cn.jaldetor.ui.titlebar.builder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jaldetor.ui.titlebar.TitleBar;

/**
 * Wraps a layout under a {@link TitleBar}: a vertical column of the bar and the inflated layout,
 * which takes the rest of the height. Set {@link #getContentView()} as the screen's view.
 */
public class TitleBarBuilder {

    private final TitleBar titleBar;
    private final LinearLayout contentView;

    public TitleBarBuilder(Activity activity, int layoutResId) {
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar = new TitleBar(activity);
        contentView.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View layout = LayoutInflater.from(activity).inflate(layoutResId, contentView, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.height = 0;
        params.weight = 1;
        contentView.addView(layout, params);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** The bar with the layout below it. */
    public View getContentView() {
        return contentView;
    }
}
