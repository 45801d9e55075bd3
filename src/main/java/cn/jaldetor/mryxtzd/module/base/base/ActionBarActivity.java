/*
 * Activity base that adds a visible title bar, showing the left button and the activity title, to
 * every content view. Each touch is also first passed to CollectionUtils.handleTouchEvent together
 * with the views exempt from closing the keyboard.
 */
package cn.jaldetor.mryxtzd.module.base.base;

import android.view.MotionEvent;
import android.view.View;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionBarActivity extends BaseFragmentActivity {

    /**
     * 触摸不收起键盘的view
     */
    protected List<View> touchExemptViews = new ArrayList<View>();

    /**
     * Reached from the parent's setContentView(int), which sets up titleBar before it passes the
     * wrapped view here.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        // getTitle() gives the activity's label, which becomes the centre text.
        titleBar.setCenterTxt(getTitle().toString());
        titleBar.setCenterVisibility(View.VISIBLE);

    }

    /**
     * Every touch goes to the helper with the exempt list before normal dispatch, and the helper's
     * result does not change the value returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        CollectionUtils.handleTouchEvent(this, ev, touchExemptViews);
        return super.dispatchTouchEvent(ev);
    }
}
