/*
 * A timer view that stacks a six-digit hour, minute and second readout and a circular seek bar
 * inside one FrameLayout. Progress values go straight to the seek bar. updateTime formats a
 * millisecond count once and spreads its characters over the digit views. The two are set
 * independently, so callers keep them in step.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;

public class CountDownLayout extends FrameLayout {
    private final String tag = getClass().getSimpleName();

    private TextView hour1;
    private TextView hour2;
    private TextView minute1;
    private TextView minute2;
    private TextView second1;
    private TextView second2;
    private CircularSeekBar circularSeekBar;

    public CountDownLayout(Context context) {
        this(context, null);
    }

    public CountDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views exist as soon as the object is built,
     * whether it is made in code or from XML.
     */
    public CountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.order_include_count_down_timer, this, true);
        // The seek bar is inflated second, so it is added after the digits and FrameLayout draws
        // it on top of them.
        inflater.inflate(R.layout.order_include_circular_seek_bar, this, true);

        hour1 = (TextView) findViewById(R.id.tv_count_down_hour1);
        hour2 = (TextView) findViewById(R.id.tv_count_down_hour2);
        minute1 = (TextView) findViewById(R.id.tv_count_down_minute1);
        minute2 = (TextView) findViewById(R.id.tv_count_down_minute2);
        second1 = (TextView) findViewById(R.id.tv_count_down_second1);
        second2 = (TextView) findViewById(R.id.tv_count_down_second2);
        circularSeekBar = (CircularSeekBar) findViewById(R.id.cv_circular_seek_bar);
    }

    public void setMax(int maxMillis) {
        circularSeekBar.setMax(maxMillis);
    }

    public void setProgress(int millis) {
        circularSeekBar.setProgress(millis);
    }

    /**
     * Indexes 2 and 5 are skipped as separators, so the formatted string must hold at least eight
     * characters; a shorter one throws StringIndexOutOfBoundsException. For a string laid out as
     * 01:23:45, the hour views get 0 and 1, the minutes 2 and 3, and the seconds 4 and 5.
     */
    public void updateTime(long millis) {
        String time = StringUtils.formatCountDown(getContext(), millis);

        setDigitText(hour1, time.charAt(0));
        setDigitText(hour2, time.charAt(1));
        setDigitText(minute1, time.charAt(3));
        setDigitText(minute2, time.charAt(4));
        setDigitText(second1, time.charAt(6));
        setDigitText(second2, time.charAt(7));
    }

    private void setDigitText(TextView textView, char digit) {
        textView.setText(String.valueOf(digit));
    }

}
