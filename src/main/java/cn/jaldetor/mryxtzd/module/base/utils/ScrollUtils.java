package cn.jaldetor.mryxtzd.module.base.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Keeps a page's top view clear of a translucent status bar: when the activity's window draws
 * under the status bar (FLAG_TRANSLUCENT_STATUS, as BaseFragmentActivity sets), the view gets the
 * status bar's height added to its top padding. Call once per view (the pages do so when their
 * views are built).
 */
public final class ScrollUtils {
    private ScrollUtils() {
    }

    public static void adjustStatusBar(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** The scroll view of a page: same as adjustStatusBar. */
    public static void setupScrollView(Activity activity, View scrollView) {
        adjustStatusBar(activity, scrollView);
    }

    /** The app bar of a page: same as adjustStatusBar. */
    public static void setupAppBar(Activity activity, View appBar) {
        adjustStatusBar(activity, appBar);
    }

    static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
