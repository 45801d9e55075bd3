/*
 * Displays a struck-through regular price, a member price with an optional tag name, and an
 * earnings line. updatePrice is the only data entry; it adjusts text size and stroke first, then
 * fills the three texts from the price model and the profit amount.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.PricePro;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

/**
 * 商品价格、赚钱 View
 */
public class ProductDetailPriceView extends RelativeLayout {

    private TextView newUserTagText;
    private TextView downPriceText;
    private TextView upPriceText;
    private TextView profitText;

    private String priceLabel;
    private String earnFormat;

    public ProductDetailPriceView(Context context) {
        this(context, null);
    }

    public ProductDetailPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_detail_layout_price_view, this);
        initViews();
    }

    private void initViews() {
        priceLabel = getResources().getString(R.string.product_price);
        earnFormat = getResources().getString(R.string.product_earn_money_format);
        newUserTagText = (TextView) findViewById(R.id.tv_new_user_tag);
        downPriceText = findViewById(R.id.tv_down_price);
        upPriceText = findViewById(R.id.tv_up_price);
        profitText = findViewById(R.id.tv_profit);
        // setFlags replaces the paint's existing flags, leaving only strikethrough and
        // anti-aliasing.
        upPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 刷新价格数据，并按样式类型调整字号与描边
     * @param pricePro 价格模型
     * @param profitAmount 赚钱金额
     * @param pool 样式类型，1 为小号，其余为默认
     */
    public void updatePrice(PricePro pricePro, int profitAmount, int pool) {
        // The style is applied before the null check, so it changes even when no price is shown; 0
        // and any value other than 1 give the same 14sp text and 1.5 stroke.
        if (pool == 0) {
            upPriceText.setTextSize(14);
            setStrokeWidth(downPriceText, 1.5f);
        } else if (pool == 1) {
            upPriceText.setTextSize(12);
            setStrokeWidth(downPriceText, 0.5f);
        } else {
            upPriceText.setTextSize(14);
            setStrokeWidth(downPriceText, 1.5f);
        }
        if (pricePro == null) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            setVisibility(INVISIBLE);
            return;
        }

        setVisibility(VISIBLE);
        PricePro.Price noVipPrice = pricePro.getNoVip();
        PricePro.Price vipPrice = pricePro.getVip();
        // With only a regular price, that price moves to the lower slot with an empty name, so the
        // tag is hidden and the struck line is blank. This also clears the name on the model
        // object passed in.
        if (vipPrice == null && noVipPrice != null) {
            noVipPrice.setName("");
            vipPrice = noVipPrice;
            noVipPrice = null;
        }

        // 横线上的普通价格
        if (noVipPrice != null) {
            // priceLabel is a format string whose placeholder receives the formatted price.
            upPriceText.setText(String.format(priceLabel, StringUtils.formatPrice(noVipPrice.getPrice())));
        } else {
            upPriceText.setText("");
        }

        // 显示下面的会员价以及名称
        if (vipPrice != null) {
            if (!StringUtils.isEmpty(vipPrice.getName())) {
                newUserTagText.setText(vipPrice.getName());
                newUserTagText.setVisibility(VISIBLE);
            } else {
                newUserTagText.setVisibility(INVISIBLE);
            }
            downPriceText.setText(String.format(priceLabel, StringUtils.formatPrice(vipPrice.getPrice())));
        } else {
            downPriceText.setText("");
        }

        // 显示赚钱
        if (profitAmount > 0) {
            String profitMoney = String.format(earnFormat, String.valueOf(StringUtils.formatCount(profitAmount)));
            profitText.setText(profitMoney);
            profitText.setVisibility(VISIBLE);
        } else {
            profitText.setVisibility(GONE);
        }
    }

    /**
     * FILL_AND_STROKE draws an outline of the given pixel width around each glyph, making the
     * price look bolder.
     */
    private void setStrokeWidth(TextView tv, float width) {
        if (tv != null){
            TextPaint tp = tv.getPaint();
            tp.setAntiAlias(true);
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            tp.setStrokeWidth(width);
        }
    }
}
