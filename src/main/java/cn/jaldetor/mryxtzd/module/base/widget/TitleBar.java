package cn.jaldetor.mryxtzd.module.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.R;

/**
 * Title bar with a back button on the left (id ll_title_bar_left_button) and a centred title.
 */
public class TitleBar extends RelativeLayout {

    private final LinearLayout leftButton;
    private final TextView centerText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.WHITE);

        leftButton = new LinearLayout(context);
        // Given a resource id so the button can be found with findViewById from outside this
        // class.
        leftButton.setId(R.id.ll_title_bar_left_button);
        leftButton.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp of padding on each side widens the tap area around the 18dp icon. The button's
        // height follows the bar because of MATCH_PARENT below.
        leftButton.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        ImageView backIcon = new ImageView(context);
        backIcon.setImageResource(R.drawable.base_icon_title_back);
        leftButton.addView(backIcon, new LinearLayout.LayoutParams((int) (18 * density), (int) (18 * density)));
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        centerText = new TextView(context);
        centerText.setTextColor(getResources().getColor(R.color.base_color_text_dark));
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerText.setSingleLine(true);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than in the space beside the button, so the title stays
        // in the bar's middle whether the button is shown or gone.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerText, centerParams);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; GONE and INVISIBLE both leave the title
     * where it is.
     */
    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setCenterTxt(String text) {
        centerText.setText(text);
    }

    public void setCenterVisibility(int visibility) {
        centerText.setVisibility(visibility);
    }
}
