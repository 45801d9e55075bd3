/*
 * Builds the loading overlay in code: a clickable full-size frame with a centred box holding a
 * spinner and a message line. The message can be set before or after the view exists. setMessage
 * stores it and, once onCreateView has made messageView, rebinds at once, while onCreateView binds
 * whatever was stored earlier. onDestroyView clears messageView, so later setMessage calls only
 * store the text until a new view is made.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.R;

/**
 * Loading indicator with an optional message. LoadingStateDialogManager adds it into
 * android.R.id.content, so it shows as a full-screen overlay (which also swallows touches) rather
 * than as a separate dialog window.
 */
public class LoadingDialog extends DialogFragment {

    /**
     * Last text passed to setMessage; it is kept while the view is gone, so a rebuilt view shows
     * it again.
     */
    private String message;
    private TextView messageView;

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            bindMessage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout overlay = new FrameLayout(inflater.getContext());
        // Clickable so taps anywhere on the overlay are consumed here instead of reaching the
        // views beneath it.
        overlay.setClickable(true);

        LinearLayout box = new LinearLayout(inflater.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(getResources().getColor(R.color.base_color_mask));
        // 16dp converted to pixels by truncation, e.g. 32 at density 2.0 and 24 at density 1.5.
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(inflater.getContext()));
        messageView = new TextView(inflater.getContext());
        messageView.setTextColor(getResources().getColor(R.color.white));
        box.addView(messageView);
        // Bound here because setMessage may have run before this view existed.
        bindMessage();

        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return overlay;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageView = null;
    }

    private void bindMessage() {
        messageView.setText(message);
        // Null or empty text hides the line entirely, so the box shrinks to just the spinner.
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
