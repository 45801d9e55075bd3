/*
 * Lays out the cart's price area as a vertical list of rows: setPriceItems removes any existing
 * children, inflates one fee row per display item, then adds one total row at the bottom, so it
 * can be called again with new data.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;

import java.util.List;

public class ShoppingCartPriceAreaLinerLayout extends LinearLayout {

    private LayoutInflater inflater;

    public ShoppingCartPriceAreaLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the XML-attribute constructor exists, and the inflater it builds is reused for
        // every row.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 如果已经有View，则先全部删除，重新设置。这样实现了可以重复设置的功能
     */
    public void setPriceItems(List<ShoppingCartBean.PriceAreaBean.DisplayListBean> priceItems, ShoppingCartBean.PriceAreaBean.PayPriceStructBean totalItem) {
        // 如果有child，全部清除
        removeAllViews();

        //adding one item per line.
        if (priceItems != null && priceItems.size() > 0) {
            // One fee row per item, in list order; a null or empty list adds none.
            for (int i = 0; i < priceItems.size(); i++) {
                addView(createDisplayItemView(priceItems.get(i)));
            }
        }

        // The total row is added last so it sits below the fee rows; a null total adds no row.
        if (totalItem != null) {
            addView(createTotalItemView(totalItem));
        }
    }

    private View createDisplayItemView(ShoppingCartBean.PriceAreaBean.DisplayListBean item) {
        // Inflated against this layout for its layout params but not attached; setPriceItems
        // attaches it with addView.
        View priceItemView = inflater.inflate(R.layout.order_shoppingcart_item_price_fee, this, false);
        TextView titleTextView = priceItemView.findViewById(R.id.tv_price_area_hint);
        TextView subTitleTextView = priceItemView.findViewById(R.id.tv_price_area_msg);
        PriceTextView amountTextView = priceItemView.findViewById(R.id.ptv_price_area_value);

        titleTextView.setText(item.getTitle());
        subTitleTextView.setText(item.getSubTitle());
        amountTextView.setText(item.getAmountText());
        return priceItemView;
    }

    private View createTotalItemView(ShoppingCartBean.PriceAreaBean.PayPriceStructBean totalItem) {
        // Inflated the same way as a fee row, with title and amount only.
        View priceTotalView = inflater.inflate(R.layout.order_shoppingcart_item_price_total, this, false);
        TextView titleTextView = priceTotalView.findViewById(R.id.tv_price_total_name);
        TextView amountTextView = priceTotalView.findViewById(R.id.ptv_price_total);
        titleTextView.setText(totalItem.getTitle());
        amountTextView.setText(totalItem.getAmountText());
        return priceTotalView;
    }

}
