/*
 * Looks up the two views of the price-area row once, at construction. The cart adapter fills them
 * when it binds the row: the price lines go into priceAreaLayout, and clearHasGone is shown only
 * when the cart holds invalid items.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.view.ShoppingCartPriceAreaLinerLayout;

/**
 * 商品区价格显示区域ViewHolder
 */
public class ShoppingCartPriceViewHolder extends RecyclerView.ViewHolder {

    /**
     * 价格显示区域.
     */
    public ShoppingCartPriceAreaLinerLayout priceAreaLayout;
    public RelativeLayout clearHasGone;

    public ShoppingCartPriceViewHolder(View itemView) {
        super(itemView);
        priceAreaLayout = (ShoppingCartPriceAreaLinerLayout) itemView.findViewById(R.id.ll_price_area_container);
        clearHasGone = (RelativeLayout) itemView.findViewById(R.id.rl_clear_has_gone);
    }
}
