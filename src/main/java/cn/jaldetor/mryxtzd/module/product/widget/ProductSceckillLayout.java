/*
 * Shows a seckill banner in either a pending or a started style, and keeps it current by rebinding
 * itself every 100 ms. setData stores the info, cancels any queued tick, picks the style from the
 * info's state and posts tick again. tick calls setData with the same object, so the count-down
 * reads fresh times on each pass. The loop stops when the info reports itself unavailable, when
 * null is passed, or when the view is detached.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;

public class ProductSceckillLayout extends LinearLayout {
    private TextView pendingHint;
    private TextView startedHint;
    private TextView priceView;
    private SceckillCountDownLayout pendingCountDown;
    private SceckillCountDownLayout startedCountDown;
    private ImageView picView;
    /**
     * Shared between setData and tick; tick always rebinds whatever setData stored last.
     */
    private ProductDetail.SecKillProductInfo productInfo;

    public ProductSceckillLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductSceckillLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_scekill_layout, this);
        priceView = (TextView) findViewById(R.id.tv_sceckill_price);
        pendingHint = (TextView) findViewById(R.id.tv_sceckill_pendding_hint);
        pendingCountDown = (SceckillCountDownLayout) findViewById(R.id.ll_count_down_layout_pendding);
        picView = (ImageView) findViewById(R.id.iv_pic_page_seckill);
        startedHint = (TextView) findViewById(R.id.tv_sceckill_started_hint);
        startedCountDown = (SceckillCountDownLayout) findViewById(R.id.ll_count_down_layout_started);
    }

    public void setData(ProductDetail.SecKillProductInfo data) {
        this.productInfo = data;
        // Cancelling first keeps at most one tick queued, even when outside code calls setData
        // while a loop is running.
        removeCallbacks(tick);

        if (isUnavailable()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Each branch sets the visibility of all six child views, so a switch from pending to
            // started leaves nothing of the other style on screen. If neither state holds, the
            // views keep their last state but the loop keeps running.
            if (productInfo.isPendding()) {

                priceView.setVisibility(VISIBLE);
                pendingHint.setVisibility(VISIBLE);
                pendingCountDown.setVisibility(VISIBLE);

                startedHint.setVisibility(GONE);
                startedCountDown.setVisibility(GONE);
                picView.setVisibility(GONE);


                pendingCountDown.applyStyle(1);
                setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                priceView.setText(data.getSecKillLeftText());
                pendingHint.setText(data.getSecKillRightText());
                pendingCountDown.setCountDown(data.getTimes());
            } else if (productInfo.isStated()) {

                priceView.setVisibility(GONE);
                pendingHint.setVisibility(GONE);
                pendingCountDown.setVisibility(GONE);

                startedHint.setVisibility(VISIBLE);
                startedCountDown.setVisibility(VISIBLE);
                startedCountDown.applyStyle(2);
                picView.setVisibility(VISIBLE);


                setBackgroundResource(R.drawable.product_gradient_ff1844_ff5586);
                startedHint.setText(data.getSecKillRightText());
                startedCountDown.setCountDown(data.getTimes());
            }
            // The count-down runs a tenth of a second at a time, until the seckill ends.
            postDelayed(tick, 100);

        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setData(productInfo);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the queued Runnable would keep rebinding the view after it has left the
        // window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private boolean isUnavailable() {

        // A null info counts as unavailable, which hides the view and ends the loop.
        return productInfo == null || !productInfo.checkIsSeckillAvailable();
    }
}
