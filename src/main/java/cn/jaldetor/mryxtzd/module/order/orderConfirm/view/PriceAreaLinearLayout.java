/*
 * Price-area container that looks up its child views once inflation finishes and can insert a
 * coupon promotion line into the inner price container.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.order.R;

public class PriceAreaLinearLayout extends LinearLayout{
    private LinearLayout priceAreaContainer;
    private View integralContainer;
    private TextView integralText;
    private View integralDivider;
    private ItemClickListener itemClickListener;
    private LayoutInflater inflater;

    public PriceAreaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater is kept from construction, while setCouponPromotion builds its own from the
        // current context.
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups need the inflated children, so they run in onFinishInflate and not in the
        // constructor.
        priceAreaContainer = (LinearLayout) findViewById(R.id.ll_price_area_container);
        integralContainer = findViewById(R.id.ll_integral_container);
        integralText = (TextView) findViewById(R.id.ptv_integral);
        integralDivider = findViewById(R.id.v_integral_divider);
    }

    public void setCouponPromotion(String couponPromotion) {
        // The line is inflated with the container as parent for layout params but not attached. It
        // is then added at index 1, just after the first child, so the container must already hold
        // at least one child.
        TextView couponPromotionTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.order_item_shopping_cart_coupon_promotion, priceAreaContainer, false);
        couponPromotionTextView.setText(couponPromotion);
        priceAreaContainer.addView(couponPromotionTextView, 1);
    }

    public interface ItemClickListener{
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
