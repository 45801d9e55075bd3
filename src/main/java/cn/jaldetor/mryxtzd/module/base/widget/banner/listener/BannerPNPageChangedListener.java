/*
 * Shows the selected page as a one-based number in a text view, formatted with a string resource
 * and a fixed suffix, and then forwards the event.
 */
package cn.jaldetor.mryxtzd.module.base.widget.banner.listener;

import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 分页数字监听器
 */
@NBSInstrumented
public class BannerPNPageChangedListener extends BannerPageChangedListener {

    private TextView    pageNumberView;

    private String      suffix;

    private String      pageNumberFormat;

    public BannerPNPageChangedListener(TextView pageNumberView, String suffix) {
        this.pageNumberView = pageNumberView;
        this.suffix = suffix;
        // The format string is loaded once at construction from the view's context.
        this.pageNumberFormat = pageNumberView.getContext().getString(R.string.page_num_indicator);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // The number is passed as a String, so the format's first placeholder must accept one.
        // Position 0 is shown as "1".
        String pageNumber = String.format(pageNumberFormat, String.valueOf(position + 1), suffix);

        pageNumberView.setText(pageNumber);

        // The delegate receives the one-based number, not the pager position.
        super.onPageSelected(position + 1);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }
}
