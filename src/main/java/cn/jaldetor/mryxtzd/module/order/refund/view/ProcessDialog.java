/*
 * Shows a modal panel with a large percentage and a smaller message line below it, all built in
 * code rather than inflated from a layout. The constructor creates the dialog, builds the views
 * and then creates a Handler on the main looper. setProcess stores the value and updates the
 * percentage on the main thread, calling updateText directly when already there and posting it
 * through the handler otherwise. Passing 100 dismisses the dialog. setMessage has no thread switch
 * and sets the text directly.
 */
package cn.jaldetor.mryxtzd.module.order.refund.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.order.R;

public class ProcessDialog {
    /**
     * Latest value given to setProcess; updateText shows this field rather than its argument, so a
     * post that runs late still shows the newest value.
     */
    private int process = 0;
    /**
     * Bound to the main looper so posted updates run on the thread that owns the views.
     */
    private Handler handler;
    private Dialog dialog;

    private TextView percentText;
    private TextView messageText;

    private View container;

    public ProcessDialog(Context context) {
        dialog = new Dialog(context, R.style.my_dialog);
        // initView runs before the handler exists, which is fine because initView never touches
        // it.
        initView(context);
        handler = new Handler(Looper.getMainLooper());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void initView(Context context) {
        container = new LinearLayout(context);
        container.setBackgroundResource(R.drawable.order_shape_round_write);
        ((LinearLayout)container).setGravity(Gravity.CENTER);
        ((LinearLayout)container).setOrientation(LinearLayout.VERTICAL);
        // Fixed content size of 150 by 94 dp, converted to pixels by ScreenUtils.dip2px.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ScreenUtils.dip2px(150), ScreenUtils.dip2px(94));
        dialog.setContentView(container, layoutParams);

        percentText = new TextView(context);
        percentText.setGravity(Gravity.CENTER);
        percentText.setTextColor(context.getResources().getColor(R.color.gray_4b));
        percentText.setTextSize(27);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        percentText.setLayoutParams(layoutParam);
        // Placeholder shown until the first setProcess call replaces it.
        percentText.setText("1%");
        ((LinearLayout)container).addView(percentText);

        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(context.getResources().getColor(R.color.gray_4b));
        messageText.setTextSize(13);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER_HORIZONTAL;
        // A 10 dp top margin separates the message from the percentage.
        tipParams.setMargins(0, ScreenUtils.dip2px(10), 0, 0);
        messageText.setLayoutParams(tipParams);
        ((LinearLayout)container).addView(messageText);

        Window window = dialog.getWindow();
        // A transparent window background leaves only the rounded drawable of the container
        // visible.
        window.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the content behind the dialog by half and centres the window.
        params.dimAmount = 0.5f;
        params.gravity = Gravity.CENTER;

    }

    public void setMessage(String message) {
        // Ignores a null message so the previous text stays.
        if (messageText != null && message != null) {
            messageText.setText(message);
        }
    }

    public void setProcess(final int pro) {
        process = pro;
        if (percentText != null) {
            // Views may only be changed on the main thread, so a call from another thread is
            // handed to the handler instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtils.debug("ProcessDialog", " updateProcess main thread");
                updateText(pro);
            } else {
                // pro is captured per call, so each post checks its own value for the dismiss.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateText(pro);
                    }
                });
            }
         }
    }

    /**
     * Example: a worker thread calls setProcess(60) and then setProcess(100) before either post
     * runs; both posts show "100%", and only the second one dismisses.
     */
    private void updateText(int process) {
        // shows the latest stored progress, dismisses only for the value that was passed
        percentText.setText(this.process + "%");
        if (process == 100) {
            dialog.dismiss();
        }
    }
}
