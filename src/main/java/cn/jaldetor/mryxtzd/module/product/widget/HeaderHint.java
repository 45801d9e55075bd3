/*
 * Shows a one-line hint in a popup below an anchor view, with a light or dark look chosen by
 * style. Callers set text, style and enabled first. show then builds a fresh TextView and
 * PopupWindow each time, after dismissing any earlier one, and dismiss drops the window so
 * isShowing turns false.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.mryxtzd.module.product.R;

/**
 * The hint bubble under the home page's address: a popup with one line of text, shown while it is
 * enabled and has text.
 */
public class HeaderHint {
    private PopupWindow popupWindow;
    private String text;
    private boolean enabled;
    private int style;

    /**
     * 0: the light bubble; any other value the dark one.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show(Activity activity, View anchor) {
        // Nothing is shown while disabled, with no text, or without an activity and anchor; a
        // popup that is already showing stays up in that case.
        if (!enabled || text == null || text.length() == 0 || activity == null || anchor == null) {
            return;
        }
        // Only one popup at a time: the previous one is closed first.
        dismiss();
        TextView textView = new TextView(activity);
        // 8dp padding at the sides and half of that, 4dp, above and below.
        int padding = (int) DensityUtils.dp2px(activity, 8);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setText(text);
        textView.setTextColor(activity.getResources().getColor(style == 0 ? R.color.black_474245 : R.color.white));
        textView.setBackgroundResource(style == 0 ? R.drawable.product_shape_10_ffffff : R.drawable.product_shape_left_2_000000);
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Dropped below the anchor with no offset, aligned to its start edge.
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.START);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
