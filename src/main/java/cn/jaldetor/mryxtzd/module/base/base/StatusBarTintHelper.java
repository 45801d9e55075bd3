package cn.jaldetor.mryxtzd.module.base.base;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a window that draws under it: enableTranslucent makes the status bar
 * translucent and keeps the content below it, and a tint view of the status bar's height laid over
 * the top of the decor view carries the colour. Acts from API 19 (KitKat) on; earlier it does
 * nothing.
 */
public class StatusBarTintHelper {
    private final Activity activity;
    private View tintView;

    public StatusBarTintHelper(Activity activity) {
        this.activity = activity;
    }

    public void enableTranslucent(boolean enable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View content = window.findViewById(android.R.id.content);
        content.setPadding(content.getPaddingLeft(), enable ? getStatusBarHeight() : 0,
                content.getPaddingRight(), content.getPaddingBottom());
    }

    /** Shows (creating it on first use) or hides the tint view. */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (enabled && tintView == null) {
            tintView = new View(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            lp.gravity = Gravity.TOP;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, lp);
        }
        if (tintView != null) {
            tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** The tint's drawable or colour resource; needs the tint enabled first. */
    public void setStatusBarTintResource(int resId) {
        if (tintView != null) {
            tintView.setBackgroundResource(resId);
        }
    }

    private int getStatusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
