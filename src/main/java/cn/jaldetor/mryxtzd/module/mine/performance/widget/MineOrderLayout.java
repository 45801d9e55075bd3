/*
 * Shows a row of order-status buttons with count badges and reports taps to one listener. Every
 * constructor runs init, which inflates the row into this layout, keeps the five badges, sends the
 * six buttons' clicks to onClick and then hides every badge. Callers push counts through
 * setCounts, which shows or hides each badge through setBadgeCount. Callers also register an
 * OnOrderItemClickListener, which onClick calls with a fixed number for each button.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.jaldetor.mryxtzd.module.base.widget.BadgeView;
import cn.jaldetor.mryxtzd.module.mine.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MineOrderLayout extends LinearLayout implements View.OnClickListener {
    private BadgeView prePayBadge;
    private BadgeView prePayShippingBadge;
    private BadgeView shippingBadge;
    private BadgeView afterMarketBadge;
    private BadgeView endBadge;

    /**
     * Null until setOnMenuItemClickListener is called; while it is null, onClick drops every tap.
     */
    private OnOrderItemClickListener listener;

    public MineOrderLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MineOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MineOrderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_mine_order, this);
        prePayBadge = (BadgeView) findViewById(R.id.iv_mine_pre_pay_count);
        prePayShippingBadge = (BadgeView) findViewById(R.id.iv_mine_pre_shipping_count);
        shippingBadge = (BadgeView) findViewById(R.id.iv_mine_shipping_count);
        afterMarketBadge = (BadgeView) findViewById(R.id.iv_mine_after_market_count);
        endBadge = (BadgeView) findViewById(R.id.iv_mine_end);

        findViewById(R.id.btn_mine_pre_pay).setOnClickListener(this);
        findViewById(R.id.btn_mine_pre_shipping).setOnClickListener(this);
        findViewById(R.id.btn_mine_shipping).setOnClickListener(this);
        findViewById(R.id.btn_mine_after_market).setOnClickListener(this);
        findViewById(R.id.btn_mine_all_orders).setOnClickListener(this);
        findViewById(R.id.btn_mine_end).setOnClickListener(this);

        // The row starts with no badge visible until setCounts supplies positive counts.
        resetBadges();
    }

    private void resetBadges() {
        prePayBadge.hide();
        prePayShippingBadge.hide();
        shippingBadge.hide();
        afterMarketBadge.hide();
        endBadge.hide();
    }

    /**
     * Only three counts come from the caller. The after-market badge is always hidden here by
     * passing 0, and endBadge is left as it is. For example, setCounts(2, 0, 5) shows "2" and "5"
     * and hides the middle badge.
     */
    public void setCounts(int prePayCount, int prePayShippingCount, int shippingCount) {
        setBadgeCount(prePayCount, prePayBadge);
        setBadgeCount(prePayShippingCount, prePayShippingBadge);
        setBadgeCount(shippingCount, shippingBadge);
        setBadgeCount(0, afterMarketBadge);
    }

    public void setOnMenuItemClickListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Zero or negative counts hide the badge; a positive count shows it with its decimal text, so
     * 12 becomes "12".
     */
    private void setBadgeCount(int count, BadgeView badgeView) {
        if (count <= 0) {
            badgeView.hide();
        } else {
            badgeView.show();
            badgeView.setText(String.valueOf(count));
        }
    }

    @Override
    public void onClick(View v) {
        // Both the early return and the normal end call onClickEventExit, so each enter call is
        // matched by an exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (listener == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Buttons map to fixed itemIds: pre-pay 1, pre-shipping 2, shipping 3, after-market 4, all
        // orders 0, end 6. Any other view id calls nothing.
        int i = v.getId();
        if (i == R.id.btn_mine_pre_pay) {
            listener.onItemClick(v, 1);

        } else if (i == R.id.btn_mine_pre_shipping) {
            listener.onItemClick(v, 2);

        } else if (i == R.id.btn_mine_shipping) {
            listener.onItemClick(v, 3);

        }  else if (i == R.id.btn_mine_after_market) {
            listener.onItemClick(v, 4);

        } else if (i == R.id.btn_mine_all_orders) {
            listener.onItemClick(v, 0);

        } else if (i == R.id.btn_mine_end) {
            listener.onItemClick(v, 6);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface OnOrderItemClickListener {
        void onItemClick(View v, int itemId);
    }
}
