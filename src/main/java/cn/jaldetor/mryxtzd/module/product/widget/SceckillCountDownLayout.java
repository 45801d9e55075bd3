/*
 * Countdown display made of separate text views for two hour digits, two minute digits, two second
 * digits, a tenths digit and three colons. applyStyle switches the colours and backgrounds of all
 * of them between two themes. setCountDown takes a count in tenths of a second, shows its last
 * digit in the tenths view, and passes the whole seconds to ScreenUtils.formatTime, whose first
 * six characters fill the six digit views in order.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.utils.ScreenUtils;

public class SceckillCountDownLayout extends LinearLayout {

    private TextView tv_count_down_hour1;
    private TextView tv_count_down_hour2;
    private TextView tv_count_down_minute1;
    private TextView tv_count_down_minute2;
    private TextView tv_count_down_second1;
    private TextView tv_count_down_second2;
    private TextView tv_count_down_millisecond;
    private TextView tv_hour_colon;
    private TextView tv_minute_colon;
    private TextView tv_second_colon;

    public SceckillCountDownLayout(Context context) {
        this(context, null);
    }

    public SceckillCountDownLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceckillCountDownLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_sceckill_countdown_layout, this);
        tv_count_down_hour1 = (TextView) findViewById(R.id.tv_count_down_hour1);
        tv_count_down_hour2 = (TextView) findViewById(R.id.tv_count_down_hour2);
        tv_count_down_minute1 = (TextView) findViewById(R.id.tv_count_down_minute1);
        tv_count_down_minute2 = (TextView) findViewById(R.id.tv_count_down_minute2);
        tv_count_down_second1 = (TextView) findViewById(R.id.tv_count_down_second1);
        tv_count_down_second2 = (TextView) findViewById(R.id.tv_count_down_second2);
        tv_count_down_millisecond = (TextView) findViewById(R.id.tv_count_down_millisecond);
        tv_hour_colon = (TextView) findViewById(R.id.tv_hour_colon);
        tv_minute_colon = (TextView) findViewById(R.id.tv_minute_colon);
        tv_second_colon = (TextView) findViewById(R.id.tv_second_colon);
    }

    /**
     * 切换倒计时样式，type 为 1 或 2
     */
    public void applyStyle(int type) {
        // Any type other than 1 or 2 leaves the current styling unchanged.
        if (type == 1) {
            // Tens and units digits use the left and right variants of the shape, and the tenths
            // digit uses its own shape.
            styleDigitView(tv_count_down_hour1, R.color.white, R.drawable.product_shape_left_2_000000);
            styleDigitView(tv_count_down_hour2, R.color.white, R.drawable.product_shape_right_2_000000);
            styleDigitView(tv_count_down_minute1, R.color.white, R.drawable.product_shape_left_2_000000);
            styleDigitView(tv_count_down_minute2, R.color.white, R.drawable.product_shape_right_2_000000);
            styleDigitView(tv_count_down_second1, R.color.white, R.drawable.product_shape_left_2_000000);
            styleDigitView(tv_count_down_second2, R.color.white, R.drawable.product_shape_right_2_000000);
            styleDigitView(tv_count_down_millisecond, R.color.white, R.drawable.product_shape_2_d0021b);

            tv_hour_colon.setTextColor(getResources().getColor(R.color.color_c6c6c6));
            tv_minute_colon.setTextColor(getResources().getColor(R.color.color_c6c6c6));
            tv_second_colon.setTextColor(getResources().getColor(R.color.color_c6c6c6));
        } else if (type == 2) {
            styleDigitView(tv_count_down_hour1, R.color.color_ff1945, R.drawable.product_shape_left_4_ffffff);
            styleDigitView(tv_count_down_hour2, R.color.color_ff1945, R.drawable.product_shape_right_4_ffffff);
            styleDigitView(tv_count_down_minute1, R.color.color_ff1945, R.drawable.product_shape_left_4_ffffff);
            styleDigitView(tv_count_down_minute2, R.color.color_ff1945, R.drawable.product_shape_right_4_ffffff);
            styleDigitView(tv_count_down_second1, R.color.color_ff1945, R.drawable.product_shape_left_4_ffffff);
            styleDigitView(tv_count_down_second2, R.color.color_ff1945, R.drawable.product_shape_right_4_ffffff);
            styleDigitView(tv_count_down_millisecond, R.color.color_ff1945, R.drawable.product_shape_10_ffffff);

            tv_hour_colon.setTextColor(getResources().getColor(R.color.white));
            tv_minute_colon.setTextColor(getResources().getColor(R.color.white));
            tv_second_colon.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Resolves the colour resource to a colour int through Resources.getColor(int) and sets the
     * background from a drawable resource id.
     */
    private void styleDigitView(TextView textView, int color, int background) {
        textView.setTextColor(getResources().getColor(color));
        textView.setBackgroundResource(background);
    }

    /**
     * Example: count 1234 gives 4 in the tenths view and 123 whole seconds passed to setTime.
     */
    public void setCountDown(long count) {
        // 百毫秒
        long millisecond = count % 10;
        // 拿掉百毫秒
        long second = count / 10;
        tv_count_down_millisecond.setText(String.valueOf(millisecond));
        setTime(second);

        if (count == 1) {
            tv_count_down_millisecond.setText(String.valueOf(millisecond));
        }
    }

    private void setTime(long second) {
        // formatTime must return at least six characters, or charAt throws
        // StringIndexOutOfBoundsException; characters 0 to 5 go to the hour, minute and second
        // pairs in that order.
        String timeText = ScreenUtils.formatTime(getContext(), second);
        setDigitText(tv_count_down_hour1, timeText.charAt(0));
        setDigitText(tv_count_down_hour2, timeText.charAt(1));
        setDigitText(tv_count_down_minute1, timeText.charAt(2));
        setDigitText(tv_count_down_minute2, timeText.charAt(3));
        setDigitText(tv_count_down_second1, timeText.charAt(4));
        setDigitText(tv_count_down_second2, timeText.charAt(5));
    }

    private void setDigitText(TextView textView, char text) {
        textView.setText(String.valueOf(text));
    }
}
