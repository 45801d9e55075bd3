package cn.jaldetor.ui.titlebar.helper;

import android.app.Activity;

import cn.jaldetor.ui.titlebar.builder.TitleBarBuilder;

/**
 * {@link TitleBarBuilder} under the name fragments use: wraps the layout under a title bar and
 * gives back the bar and the whole view.
 */
public class TitleBarHelper extends TitleBarBuilder {

    public TitleBarHelper(Activity activity, int layoutResId) {
        super(activity, layoutResId);
    }
}
