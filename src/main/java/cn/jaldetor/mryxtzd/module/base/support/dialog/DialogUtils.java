package cn.jaldetor.mryxtzd.module.base.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import cn.jaldetor.mryxtzd.module.base.widget.CommonDialog;

/**
 * Shows standard dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Shows a message with a left and a right button; each closes the dialog and then runs its
     * listener. A non-empty title is shown above the message. Returns the dialog, or null when the
     * activity is finishing.
     */
    public static Dialog showDialog(Activity activity, String title, String message,
                                    String leftText, View.OnClickListener leftListener,
                                    String rightText, View.OnClickListener rightListener,
                                    DialogInterface.OnCancelListener cancelListener,
                                    DialogInterface.OnDismissListener dismissListener,
                                    boolean cancelable, boolean canceledOnTouchOutside) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        String content = title == null || title.length() == 0 ? message : title + "\n\n" + message;
        CommonDialog dialog = new CommonDialog(activity, content, rightText, leftText, rightListener, leftListener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }
}
