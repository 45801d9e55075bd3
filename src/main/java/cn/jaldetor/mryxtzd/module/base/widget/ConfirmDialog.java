package cn.jaldetor.mryxtzd.module.base.widget;

import android.content.Context;
import android.view.View;

/**
 * Two-button question dialog: confirm and cancel each close it and run their listener.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context, String content, String confirmText, String cancelText,
                         View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(context, content, confirmText, cancelText, confirmListener, cancelListener);
    }
}
