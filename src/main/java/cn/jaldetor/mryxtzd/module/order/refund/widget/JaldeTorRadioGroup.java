/*
 * A RadioGroup that, while checkEnable is false, returns false from dispatchTouchEvent without
 * passing the event on, so touches cannot change the checked button; code can still check buttons.
 */
package cn.jaldetor.mryxtzd.module.order.refund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

public class JaldeTorRadioGroup extends RadioGroup {
    private boolean checkEnable = true;

    public JaldeTorRadioGroup(Context context) {
        super(context);
    }

    public JaldeTorRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return checkEnable ? super.dispatchTouchEvent(ev) : checkEnable;
    }

    public void setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
    }
}
