/*
 * Page change listener that forwards each pager event to an optional delegate. Subclasses reach
 * the delegate by calling the super methods after their own work. With no delegate set, the events
 * are dropped.
 */
package cn.jaldetor.mryxtzd.module.base.widget.banner.listener;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BannerPageChangedListener implements ViewPager.OnPageChangeListener {
    private ViewPager.OnPageChangeListener delegate;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The trace engine's enter and exit calls bracket the selection handling.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    public void setDelegate(ViewPager.OnPageChangeListener delegate) {
        // Can be set or replaced at any time; passing null stops forwarding.
        this.delegate = delegate;
    }
}
