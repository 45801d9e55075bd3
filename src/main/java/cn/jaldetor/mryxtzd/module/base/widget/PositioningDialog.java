/*
 * A plain Dialog whose content is built in onCreate: a padded vertical column holding a spinner
 * above a fixed string resource, on the mask colour. The window background is made transparent so
 * only the column shows. The constructor turns off cancel on an outside touch.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.R;

/**
 * "Locating..." indicator shown while the position is being found; a tap outside does not close
 * it.
 */
public class PositioningDialog extends Dialog {

    public PositioningDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(getContext().getResources().getColor(R.color.base_color_mask));
        root.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(R.string.base_positioning);
        text.setTextColor(getContext().getResources().getColor(R.color.white));
        root.addView(text);
        setContentView(root);
        if (getWindow() != null) {
            // A fully transparent colour replaces the default dialog frame, so only the masked
            // column is visible and nothing is drawn around it.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
