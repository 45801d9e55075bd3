/*
 * Builds the badge look in code: white 10sp centred text on a red rounded background, with sizes
 * given in dp and scaled by density.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small rounded count badge. Starts visible; hide and show toggle it.
 */
public class BadgeView extends TextView {

    /**
     * Kept as a field so setBadgeBackgroundColor can recolour the same drawable later.
     */
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3 the minimum size is 48px, the side padding 12px and the corner radius 24px.
        // Because the radius is half the minimum height, a one-digit badge is a circle and wider
        // text stretches it into a pill.
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        setBackgroundDrawable(background);
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        // Redraws the view so the new colour shows.
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
