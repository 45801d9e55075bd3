/*
 * Shows a buy button and a promotion button for a home-page product. updateButtons picks drawables
 * and text colors from the promotion and stock flags and shows the promotion button only when
 * promotion is allowed. Taps on either button go to the BtnClickListener, inside an
 * NBSEventTraceEngine enter/exit pair.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomePageProductBtnView extends LinearLayout implements View.OnClickListener {
    private TextView buyText;
    private LinearLayout promotionLayout;
    private TextView promotionText;
    private BtnClickListener btnClickListener;

    public HomePageProductBtnView(Context context) {
        this(context, null);
    }

    public HomePageProductBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageProductBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.product_layout_home_page_btn, this,
                true);
        buyText = findViewById(R.id.tv_buy);
        promotionText = findViewById(R.id.tv_promotion);
        promotionLayout = findViewById(R.id.ll_promotion);
        promotionLayout.setOnClickListener(this);
        findViewById(R.id.ll_buy).setOnClickListener(this);
    }

    /**
     * Only styling changes here; neither button is disabled, so taps still reach the listener when
     * the item is out of stock. Out of stock gives both buttons the c6c6c6 drawables whatever
     * canPromotion is. Promotion visibility depends on canPromotion alone, so an out-of-stock item
     * that can be promoted still shows its greyed promotion button.
     */
    public void updateButtons(boolean canPromotion, boolean isOutOfStock) {
        if (isOutOfStock) {
            buyText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            buyText.setBackgroundResource(R.drawable.product_shape_4_c6c6c6);
            promotionText.setBackgroundResource(R.drawable.product_shape_4_c6c6c6);
        } else {
            promotionText.setBackgroundResource(R.drawable.product_shape_4_eb4d4e);
            // When promotion is possible, the buy button gets color_ff4891 text and a different
            // drawable from the plain case.
            if (canPromotion) {
                buyText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff4891));
                buyText.setBackgroundResource(R.drawable.product_shape_4_ffffff_ff6566);
            } else {
                buyText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                buyText.setBackgroundResource(R.drawable.product_shape_4_eb4d4e);
            }
        }
        promotionLayout.setVisibility(canPromotion ? VISIBLE : GONE);
    }

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // With no listener, the exit call still runs before returning, which keeps the trace pair
        // balanced.
        if (btnClickListener == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if (R.id.ll_buy == view.getId()) {
            btnClickListener.onBuyClicked();
        } else if (R.id.ll_promotion == view.getId()) {
            btnClickListener.onPromotionClicked();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface BtnClickListener {
        void onBuyClicked();

        void onPromotionClicked();
    }
}
