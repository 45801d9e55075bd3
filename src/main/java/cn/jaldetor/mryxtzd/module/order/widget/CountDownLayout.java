/*
 * Builds a delivery countdown widget from two inflated layouts: six single-character text views
 * for the hour, minute and second digits, and a circular seek bar. Callers drive the bar and the
 * digits separately. setMax and setProgress pass values straight to the seek bar. setRemainingTime
 * formats milliseconds with StringUtils.formatTime and copies each digit into its own view.
 */
package cn.jaldetor.mryxtzd.module.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.CircularSeekBar;

/**
 * 订单配送超时倒计时界面
 *
 */
public class CountDownLayout extends FrameLayout {

    private final String tag = this.getClass().getSimpleName();
    private TextView hour1View;
    private TextView hour2View;
    private TextView minute1View;
    private TextView minute2View;
    private TextView second1View;
    private TextView second2View;
    private CircularSeekBar seekBar;

    public CountDownLayout(Context context) {
        this(context, null);
    }

    public CountDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain to this one, so the views are inflated once and every field is
     * set before any setter can run.
     */
    public CountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.order_include_count_down_timer, this, true);// 倒计时文本
        // Both layouts are attached to this FrameLayout in this order, so the seek bar layout is
        // the later child and is drawn over the digit layout.
        inflater.inflate(R.layout.order_include_circular_seek_bar, this, true);// 倒计时动画

        // 倒计时文本
        hour1View = (TextView)findViewById(R.id.tv_count_down_hour1);
        hour2View = (TextView)findViewById(R.id.tv_count_down_hour2);
        minute1View = (TextView)findViewById(R.id.tv_count_down_minute1);
        minute2View = (TextView)findViewById(R.id.tv_count_down_minute2);
        second1View = (TextView)findViewById(R.id.tv_count_down_second1);
        second2View = (TextView)findViewById(R.id.tv_count_down_second2);

        // 倒计时动画
        seekBar = (CircularSeekBar)findViewById(R.id.cv_circular_seek_bar);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * The formatted string needs at least 8 characters, with digits at indexes 0, 1, 3, 4, 6 and
     * 7. For example "01:05:09" gives 0 and 1, then 0 and 5, then 0 and 9. A shorter string makes
     * charAt throw StringIndexOutOfBoundsException.
     */
    public void setRemainingTime(long remainingTimeMs) {
        // 格式为 HH:MM:SS，跳过分隔符取各位数字
        String countDownTime = StringUtils.formatTime(getContext(), remainingTimeMs);
        setDigit(hour1View, countDownTime.charAt(0));
        setDigit(hour2View, countDownTime.charAt(1));
        setDigit(minute1View, countDownTime.charAt(3));
        setDigit(minute2View, countDownTime.charAt(4));
        setDigit(second1View, countDownTime.charAt(6));
        setDigit(second2View, countDownTime.charAt(7));
    }

    private void setDigit(TextView textView, char digit) {
        textView.setText(String.valueOf(digit));
    }

}
