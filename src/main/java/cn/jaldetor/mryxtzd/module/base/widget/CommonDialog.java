/*
 * The dialog's layout is built in code in onCreate from the stored texts and listeners: a centred
 * message, a thin divider and a row of buttons, in a window 280dp wide.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.R;

/**
 * Message dialog with one or two buttons. A button closes the dialog and then runs its listener
 * (which may be null). A null or empty cancel text leaves a single button.
 */
public class CommonDialog extends Dialog {

    private final String content;
    private final String confirmText;
    private final String cancelText;
    private final View.OnClickListener confirmListener;
    private final View.OnClickListener cancelListener;

    /**
     * Passes a null cancel text, which leaves only the confirm button.
     */
    public CommonDialog(Context context, String content, String buttonText, View.OnClickListener listener) {
        this(context, content, buttonText, null, listener, null);
    }

    public CommonDialog(Context context, String content, String confirmText, String cancelText,
                        View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(context);
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(getContext());
        message.setText(content);
        // Colours come from the module's resources, so those colour names must exist in R.
        message.setTextColor(getContext().getResources().getColor(R.color.base_color_text_dark));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        int padding = (int) (24 * density);
        message.setPadding(padding, padding, padding, padding);
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(getContext());
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.base_color_divider));
        // The divider is half a dp thick but never under one pixel: density 3 gives 1px, and
        // density 1 gives 0, which is raised to 1.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (density / 2))));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel is added first so it sits left of confirm. Each button has width 0 and weight 1,
        // so one button fills the row and two split it evenly, each 48dp tall.
        if (cancelText != null && cancelText.length() > 0) {
            buttons.addView(button(cancelText, R.color.color_9b9b9b, cancelListener),
                    new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        }
        buttons.addView(button(confirmText, R.color.color_ff4891, confirmListener),
                new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons);

        setContentView(root);
        if (getWindow() != null) {
            // The transparent window background leaves only the white root visible. setLayout runs
            // after setContentView and sets the width to 280dp.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, int colorRes, final View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(getContext().getResources().getColor(colorRes));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so it is gone even when the listener
                // throws; a null listener only closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return button;
    }
}
