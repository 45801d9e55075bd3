/*
 * Builds a small centered percentage dialog in code, with a large progress label above a smaller
 * message label on a rounded background. Callers show it, optionally set a message, and push
 * progress values from any thread. updateProgress stores the value and routes the text change to
 * the main thread through a Handler bound to the main looper. Reaching exactly 100 dismisses the
 * dialog by itself, so callers need not call dismiss on success.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.mine.R;

/**
 *
 * 进度对话框
 * 相当于加载对话框，支持百分比显示
 */

public class ProcessDialog {
    private TextView processText;
    private TextView messageText;

    private Handler handler;


    /**
     * Latest value passed to updateProgress; the label text is read from here, not from the
     * argument a refresh was given.
     */
    private int progress = 0;

    private Dialog dialog;
    private View container;

    public ProcessDialog(Context context) {
        this.dialog = new Dialog(context, R.style.my_dialog);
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
        container.setBackgroundResource(R.drawable.mine_shape_round_write);
        ((LinearLayout)container).setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER);
        ((LinearLayout)container).setOrientation(LinearLayout.VERTICAL);
        // Fixes the card at 150 by 94 dp, converted to pixels by ScreenUtils.dp2px, and passed
        // with the content view to setContentView.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(ScreenUtils.dp2px(150),ScreenUtils.dp2px(94));
        dialog.setContentView(container, lp);
        processText = new TextView(context);
        processText.setGravity(Gravity.CENTER);
        processText.setTextColor(context.getResources().getColor(R.color.gray_4b));
        processText.setTextSize(27);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        processText.setLayoutParams(layoutParams);
        // Shows 1% rather than 0 until the first updateProgress call.
        processText.setText("1%");
        ((LinearLayout)container).addView(processText);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(context.getResources().getColor(R.color.gray_4b));
        messageText.setTextSize(13);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams1.setMargins(0, ScreenUtils.dp2px(10),0,0);
        messageText.setLayoutParams(layoutParams1);
        ((LinearLayout)container).addView(messageText);
        Window dialogWindow = dialog.getWindow();
        // A transparent window background leaves only the rounded card drawable visible.
        dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        WindowManager.LayoutParams lp2 = dialogWindow.getAttributes();
        lp2.dimAmount = 0.5f;
        lp2.gravity = Gravity.CENTER;

    }

    public void setMessage(String message){
        // A null message is ignored, so the previous text stays.
        if(messageText != null&&message!=null) {
            messageText.setText(message);
        }
    }

    public void updateProgress(final int progress){
        this.progress = progress;
        if (processText != null) {
            // Views may only be touched on the main thread; from any other thread the refresh is
            // posted to the main-looper Handler and runs later.
            if(Looper.myLooper()==Looper.getMainLooper()){
                LogUtils.log("ProcessDialog"," updateProcess main thread");
                refreshText(progress);
            }else{
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshText(progress);
                    }
                });
            }
        }
    }

    private void refreshText(int progress) {
        // The text reads the field, while the dismiss check uses this call's argument: updates of
        // 40 then 100 posted back to back both show 100%, and only the second closes the dialog.
        processText.setText(this.progress+"%");
        // Only exactly 100 dismisses; a value above 100 leaves the dialog open.
        if(progress==100){
            dialog.dismiss();
        }
    }
}
