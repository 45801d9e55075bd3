/*
 * Builds the wrapper column at construction: the TitleBar at full width and 48dp high, then the
 * inflated layout. The layout gets height 0 and weight 1, so it fills whatever height is left.
 * getContentView returns the column, for use as the activity's content view, and getTitleBar
 * returns the bar inside it.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Wraps an activity layout in a vertical column with a TitleBar (48dp) above it.
 */
public class TitleBarManager {

    private final TitleBar titleBar;
    private final LinearLayout contentView;

    public TitleBarManager(Activity activity, int layoutResID) {
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(activity);
        int height = (int) (48 * activity.getResources().getDisplayMetrics().density);
        contentView.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        // Inflated against the column with attachToRoot false, so nothing is attached yet; the
        // params passed to addView below replace the layout's own.
        View content = LayoutInflater.from(activity).inflate(layoutResID, contentView, false);
        contentView.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public View getContentView() {
        return contentView;
    }
}
