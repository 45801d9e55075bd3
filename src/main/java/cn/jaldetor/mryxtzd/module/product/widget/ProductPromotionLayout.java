/*
 * Shows a profit line built from a format string resource and a price, and hides the line when the
 * price is not positive.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

public class ProductPromotionLayout extends LinearLayout {

    private String formatText;
    private TextView profitView;

    public ProductPromotionLayout(Context context) {
        this(context, null);
    }

    public ProductPromotionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_detail_layout_promotion, this);
        initViews();
    }

    private void initViews() {
        profitView = (TextView) findViewById(R.id.tv_profit);
        // Loaded once; setData fills its first %s with the price, formatted by
        // StringUtils.formatPrice.
        formatText = getResources().getString(R.string.product_earn_money_format);


    }

    public void setData(int price) {
        // A zero or negative price hides the line instead of showing a zero amount.
        if (price > 0) {
            profitView.setText(String.format(formatText, String.valueOf(StringUtils.formatPrice(price))));
            profitView.setVisibility(VISIBLE);
        } else {
            profitView.setVisibility(GONE);
        }

    }
}
