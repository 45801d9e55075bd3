/*
 * Reports a click on the whole layout from dispatchTouchEvent without consuming any event. On down
 * it records the time and x position. A horizontal move of more than 40 px restarts that time. On
 * up it calls the listener only if more than 50 ms have passed since the recorded time. Every
 * event still goes to super, so child views keep receiving their own touches.
 */
package cn.jaldetor.mryxtzd.module.order.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 同时防止连续点击的布局
 * 用于解决外层布局item和item中可滑动子布局的内部点击事件的问题
 *
 */
public class ItemClickLayout extends LinearLayout {

    private final String tag = this.getClass().getSimpleName();
    /**
     * Shared by the down, move and up branches. elapsedRealtime is used so that wall-clock changes
     * cannot distort the interval.
     */
    private long lastTouchTime;
    private int downX;
    private OnLayoutClickListener clickListener;

    public ItemClickLayout(Context context) {
        this(context, null);
    }

    public ItemClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = SystemClock.elapsedRealtime();
                downX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                long currentTime = SystemClock.elapsedRealtime();
                int time = 50;
                // Example: down at 1000 ms and up at 1120 ms gives 120 > 50, so the click fires.
                // If a drag past 40 px at 1100 ms resets the time and the up comes at 1130 ms, the
                // interval is 30 and no click is reported.
                if (currentTime - lastTouchTime > time) {
                    if (clickListener != null) {
                        clickListener.onLayoutClick(this);
                    }
                }
                lastTouchTime = currentTime;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int offset = 40;
                // Only the x distance from the down point counts, so vertical movement never
                // restarts the timer.
                if (Math.abs(x - downX) > offset) {
                    lastTouchTime = SystemClock.elapsedRealtime();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one, and null disables
     * reporting.
     */
    public void setOnLayoutClickListener(OnLayoutClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnLayoutClickListener {
        void onLayoutClick(View v);
    }
}
