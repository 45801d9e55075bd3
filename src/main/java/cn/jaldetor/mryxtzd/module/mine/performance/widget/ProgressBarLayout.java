/*
 * Shows a customer head count and, for ranks other than "C", a progress bar toward a target. init
 * inflates the layout and looks up the bar, its container and four labels. setData hides the whole
 * layout when the entity or its rank header is missing. Otherwise it fills the views from the
 * entity's counts, choosing between the count-only view and the progress view by rank.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerEntity;

/**
 * 我的进度条
 *
 * 等级返回“C”时不展示进度条，只展示人数；
 * 其他等级展示进度条：最小值为0，最大值为已有人数与差额人数之和，当前值为已有人数。
 */

public class ProgressBarLayout extends LinearLayout {

    /**
     * Hidden together with differText for rank "C" and shown again for other ranks, so a reused
     * layout switches back correctly.
     */
    private RelativeLayout progressContainer;
    private ProgressBar progressBar;
    private TextView countText;
    private TextView differText;
    private TextView minText;
    private TextView maxText;

    public ProgressBarLayout(Context context) {
        this(context, null);
    }

    public ProgressBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_progress_layout, this, true);
        progressContainer = (RelativeLayout) findViewById(R.id.progress_bar_fm);
        progressBar = (ProgressBar) findViewById(R.id.progressid);

        countText = (TextView) findViewById(R.id.progress_count);
        differText = (TextView) findViewById(R.id.progress_differ_count);

        minText = (TextView) findViewById(R.id.progress_bar_min);
        maxText = (TextView) findViewById(R.id.progress_bar_max);
    }

    /**
     * Worked case: rank "B" with userCount 30 and differCount 20 gives max 50 and progress 30. The
     * bar is then 60% full, the labels read "0" and "50", and the gap text reads 还差20人. The count
     * label always shows getCount, a value separate from userCount.
     */
    public void setData(CustomerEntity customerEntity) {
        if (customerEntity == null || StringUtils.isEmpty(customerEntity.getRankHeader())) {
            //异常
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);
        // max and progress are assigned and used only in the non-"C" branch.
        int max;
        int progress;
        if ("C".equals(customerEntity.getRankHeader())) {
            //不展示进度条
            progressContainer.setVisibility(GONE);
            differText.setVisibility(GONE);

            countText.setText(String.valueOf(customerEntity.getCount()));
        }
        else {
            progressContainer.setVisibility(VISIBLE);
            differText.setVisibility(VISIBLE);

            // The maximum is the sum of members already gained and still missing, so progress
            // equals max exactly when differCount is 0.
            max = customerEntity.getDifferCount() + customerEntity.getUserCount();
            progress = customerEntity.getUserCount();
            progressBar.setMax(max);
            progressBar.setProgress(progress);

            countText.setText(String.valueOf(customerEntity.getCount()));

            differText.setText("还差" + customerEntity.getDifferCount() + "人");
            minText.setText("0");
            maxText.setText(String.valueOf(max));
        }
    }

}
