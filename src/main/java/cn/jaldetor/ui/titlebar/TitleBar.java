/*
 * Builds a title bar in code as a vertical column: a 48dp row with a back-arrow view pinned to the
 * left over a full-width centred title, then a thin divider. A click on the arrow goes to
 * whichever OnOptionClickListener is set at that moment, and does nothing while none is set.
 * Callers set the title text and the visibility of the title and arrow through setters, and can
 * get the divider view to restyle it.
 */
package cn.jaldetor.ui.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar built in code: a back button on the left (hidden until shown), a centred title and a
 * divider line along the bottom.
 */
public class TitleBar extends LinearLayout {

    /** Clicks on the bar's parts. */
    public interface OnOptionClickListener {
        void onLeftClicked();

        void onRightClicked();

        void onRedTipClicked();

        void onChromeClicked();
    }

    private final View leftButton;
    private final TextView centerText;
    private final View bottomDivider;
    /**
     * Read when a click happens, not at construction, so a listener set or replaced later takes
     * effect at once, and null silences clicks.
     */
    private OnOptionClickListener optionClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Sizes below are dp times this scale; at density 2 the 48dp row is 96px high.
        float density = getResources().getDisplayMetrics().density;

        RelativeLayout bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));

        leftButton = new BackArrowView(context);
        leftButton.setVisibility(GONE);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionClickListener != null) {
                    optionClickListener.onLeftClicked();
                }
            }
        });
        // A square tap target: 48dp wide and as tall as the 48dp row.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams((int) (48 * density), RelativeLayout.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(leftButton, leftParams);

        centerText = new TextView(context);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerText.setTextColor(Color.parseColor("#333333"));
        centerText.setGravity(Gravity.CENTER);
        centerText.setSingleLine(true);
        centerText.setEllipsize(TextUtils.TruncateAt.END);
        // 56dp on both sides keeps the ellipsized text clear of the 48dp back button. Equal sides
        // keep the text centred on the whole bar, not on the space right of the button.
        int side = (int) (56 * density);
        centerText.setPadding(side, 0, side, 0);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Inserted at index 0, so the back button ends up after it among the row's children and is
        // drawn over the title and offered touches first.
        bar.addView(centerText, 0, centerParams);

        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // At least 1px: (int)(0.5 * density) gives 0 at density 1, 1 at density 3 and 2 at density
        // 4, so low-density screens still get a visible line.
        addView(bottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.optionClickListener = listener;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    /** View.VISIBLE, INVISIBLE or GONE for the title. */
    public void setCenterVisibility(int visibility) {
        centerText.setVisibility(visibility);
    }

    /** View.VISIBLE, INVISIBLE or GONE for the back button (hidden at first). */
    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setCenterTxt(String text) {
        // Shown on one line, ending in an ellipsis when it does not fit between the paddings.
        centerText.setText(text);
    }

    /** Back button drawn as a left-pointing chevron. */
    private static class BackArrowView extends View {

        /**
         * Created once and reused by every onDraw, so drawing allocates nothing.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowView(Context context) {
            super(context);
            paint.setColor(Color.parseColor("#333333"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The chevron is 6dp wide and 12dp tall, centred in the view; half is the vertical
            // reach from the tip. At density 2 in a 96x96px view, half is 12 and the points are
            // (54,36), (42,48), (54,60).
            float half = 6 * getResources().getDisplayMetrics().density;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The Path field is reused, so it is cleared on each draw; otherwise earlier segments
            // would be drawn again.
            path.reset();
            path.moveTo(cx + half / 2, cy - half);
            path.lineTo(cx - half / 2, cy);
            path.lineTo(cx + half / 2, cy + half);
            canvas.drawPath(path, paint);
        }
    }
}
