package cn.jaldetor.mryxtzd.module.base.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Shows an optional label: hidden when empty, otherwise shown with the text.
 */
public final class LabelUtils {

    private LabelUtils() {
    }

    public static void showLabel(TextView view, String label) {
        if (TextUtils.isEmpty(label)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(label);
            view.setVisibility(View.VISIBLE);
        }
    }
}
