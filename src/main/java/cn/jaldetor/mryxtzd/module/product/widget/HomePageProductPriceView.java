/*
 * Shows a home-page product's price row: an optional VIP price name, the price with a currency
 * symbol, and extra lines for earnings, sold count and promotion count. bindPrice handles the
 * price part and updateExtraInfo the rest. The two are independent, so a caller sets each
 * separately.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.PricePro;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

public class HomePageProductPriceView extends RelativeLayout {
    private TextView vipPriceNameText;
    private TextView priceText;
    private TextView earnMoneyText;
    private String rmbSymbol;
    private TextView soldCountText;
    private TextView promotionCountText;

    public HomePageProductPriceView(Context context) {
        this(context, null);
    }

    public HomePageProductPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageProductPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.product_layout_home_page_price, this,
                true);

        vipPriceNameText = findViewById(R.id.tv_vip_price_name);
        priceText = findViewById(R.id.tv_price);
        earnMoneyText = findViewById(R.id.tv_earn_money);
        soldCountText = findViewById(R.id.tv_sold_count);
        promotionCountText = findViewById(R.id.tv_promotion_count);

        rmbSymbol = getResources().getString(R.string.product_RMB);
    }

    public void bindPrice(PricePro priceData) {
        // A null price hides the whole view, extra lines included.
        if (priceData == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setVIPPriceName(priceData);
            setPrice(priceData);
        }
    }

    public void updateExtraInfo(boolean canPromotion, int earnMoney, String soldCount,
                                String promotionCount) {
        // Sold count depends only on whether the string is empty. Promotion count and earnings are
        // shown only when canPromotion is true.
        if (EmptyUtils.isEmpty(soldCount)) {
            soldCountText.setVisibility(GONE);
        } else {
            soldCountText.setVisibility(VISIBLE);
            soldCountText.setText(soldCount);
        }

        if (canPromotion) {
            if (EmptyUtils.isEmpty(promotionCount)) {
                promotionCountText.setVisibility(GONE);
            } else {
                promotionCountText.setVisibility(VISIBLE);
                promotionCountText.setText(promotionCount);
            }

            // Only exactly 0 hides the earnings; any other value is formatted through
            // product_earn_money_format.
            if (earnMoney == 0) {
                earnMoneyText.setVisibility(GONE);
            } else {
                earnMoneyText.setVisibility(VISIBLE);
                earnMoneyText.setText(String.format(getResources().getString(R.string
                        .product_earn_money_format), StringUtils.formatPrice(earnMoney)));
            }
        } else {
            promotionCountText.setVisibility(GONE);
            earnMoneyText.setVisibility(GONE);
        }
    }

    private void setVIPPriceName(PricePro priceData) {
        // The name is shown only when a VIP entry exists and its name is not empty.
        if (priceData.getVip() != null && !EmptyUtils.isEmpty(priceData.getVip().name)) {
            vipPriceNameText.setText(priceData.getVip().name);
            vipPriceNameText.setVisibility(VISIBLE);
        } else {
            vipPriceNameText.setVisibility(GONE);
        }
    }

    private void setPrice(PricePro priceData) {
        int price = 0;
        priceText.setVisibility(VISIBLE);
        // The VIP price wins over the non-VIP price. With neither present, the view is hidden, but
        // its text is still set to the symbol plus formatPrice(0).
        if (priceData.getVip() != null) {
            price = priceData.getVip().price;
        } else if (priceData.getNoVip() != null) {
            price = priceData.getNoVip().price;
        } else {
            priceText.setVisibility(GONE);
        }

        priceText.setText(rmbSymbol + StringUtils.formatPrice(price));
    }
}
