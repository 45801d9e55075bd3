/*
 * Updates a row of indicator images when a page is selected, then passes the event on to the base
 * listener and its delegate.
 */
package cn.jaldetor.mryxtzd.module.base.widget.banner.listener;

import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class BannerDIPageChangedListener extends BannerPageChangedListener {

    private ArrayList<ImageView>    indicators;
    /**
     * Index 1 holds the selected image and index 0 the unselected one, so the array needs at least
     * two entries.
     */
    private int[]                   indicatorResources;

    public BannerDIPageChangedListener(ArrayList<ImageView> indicators, int[] indicatorResources) {
        this.indicators = indicators;
        this.indicatorResources = indicatorResources;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);

        // With 3 indicators and position 1, indicator 1 gets indicatorResources[1] and indicators
        // 0 and 2 get indicatorResources[0]. The position must be below indicators.size().
        for (int indexDI = 0; indexDI < indicators.size(); indexDI++) {

            // 设置当前indicator
            indicators.get(position).setImageResource(indicatorResources[1]);

            if (position != indexDI) {
                // 设置其他indicators
                indicators.get(indexDI).setImageResource(indicatorResources[0]);
            }
        }

        super.onPageSelected(position);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }
}
