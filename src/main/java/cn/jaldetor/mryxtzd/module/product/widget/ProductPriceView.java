/*
 * Shows a product's price as one or two formatted lines, plus an optional member tag whose
 * background image loads asynchronously. setPricePro decides which price views are used. bindPrice
 * writes each one with the currency symbol, the price's colour and its display type. While
 * setShow(false) is in effect, setPricePro drops updates instead of queuing them, so prices must
 * be set again after the view is shown.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.lib.image.target.DrawableViewTarget;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.PricePro;
import cn.jaldetor.mryxtzd.module.product.bean.VipTag;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

/**
 * 商品价格view
 */

public class ProductPriceView extends RelativeLayout {

    private PriceSpanableTextView vipPriceView;
    private PriceSpanableTextView noVipPriceView;
    private TextView vipTagView;

    /**
     * Read once from resources at construction and put before every price.
     */
    private String rmbSymbol;
    private boolean visible = true;

    public ProductPriceView(Context context) {
        this(context, null);
    }

    public ProductPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_homepage_price_view, this, true);
        initViews();
    }

    private void initViews() {
        vipPriceView = ((PriceSpanableTextView) findViewById(R.id.tv_vip_price));
        noVipPriceView = ((PriceSpanableTextView) findViewById(R.id.tv_no_price));
        rmbSymbol = getResources().getString(R.string.product_RMB);
        vipTagView = ((TextView) findViewById(R.id.tv_vip_tag));
    }


    public void setVipLevel(int vipLevel) {
    }

    public void setPricePro(PricePro pricePro) {
        if (pricePro == null || !visible) {
            return;
        }
        // With both prices, the non-member price goes to the second view. With only one, whichever
        // exists goes to the member view. Example: vip null and noVip set puts the noVip price in
        // vipPriceView and hides noVipPriceView; if both are null, both views are hidden.
        if (pricePro.getNoVip() != null && pricePro.getVip() != null) {
            bindPrice(pricePro.getNoVip(), noVipPriceView);
            bindPrice(pricePro.getVip(), vipPriceView);
        } else {
            PricePro.Price price = pricePro.getVip() == null ? pricePro.getNoVip() : pricePro.getVip();
            bindPrice(price, vipPriceView);
            noVipPriceView.setVisibility(View.GONE);
        }
    }

    public void setVipTag(VipTag vipTag) {

        if (vipTag != null && !StringUtils.isEmpty(vipTag.getName())) {
            vipTagView.setVisibility(View.VISIBLE);
            vipTagView.setText(vipTag.getName());
            vipTagView.setTextColor(vipTag.getNameColor());
            // The tag's text and colour are applied at once; its background follows when the image
            // load finishes or fails.
            if (getContext() != null) {
                ImageLoader.withContext(getContext().getApplicationContext())
                        .load(vipTag.getBgImage())
                        .into(new DrawableViewTarget(vipTagView) {

                            @Override
                            public void onResourceLoaded(@NonNull Object o) {
                                applyDrawable((Drawable) o);
                            }

                            @Override
                            public void onLoadFailed(@NonNull Drawable errorDrawable) {
                                // On failure the loader's error drawable is used as the background
                                // instead.
                                ProductPriceView.this.setBackground(vipTagView, errorDrawable);
                            }

                            public void applyDrawable(@NonNull Drawable drawable) {
                                ProductPriceView.this.setBackground(vipTagView, drawable);
                            }
                        });

            }

        } else {
            vipTagView.setVisibility(View.GONE);
        }

    }

    /**
     * View.setBackground exists only from API 16 (Jelly Bean); older devices use
     * setBackgroundDrawable for the same effect.
     */
    private void setBackground(TextView vipTagView, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            vipTagView.setBackground(drawable);
        } else {
            vipTagView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * A null price hides the target view. Otherwise the symbol, the amount, the price's colour
     * (passed twice) and show_type are handed on, and the view is shown.
     */
    private void bindPrice(PricePro.Price price, PriceSpanableTextView priceView) {
        if (price != null) {
            priceView.setPriceText(
                    "",
                    0,
                    rmbSymbol,
                    0,
                    price.price,
                    0,
                    price.getColor(),
                    price.getColor(),
                    price.show_type);
            priceView.setVisibility(VISIBLE);
        } else {
            priceView.setVisibility(GONE);
        }
    }


    public void setShow(boolean show) {
        if (visible != show) {
            visible = show;
            if (visible) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }
}
