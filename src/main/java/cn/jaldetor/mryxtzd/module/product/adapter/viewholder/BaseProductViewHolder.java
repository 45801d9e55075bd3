/*
 * An abstract base for product rows that keeps the bound product in a protected field and gives
 * empty defaults for the buy and promotion callbacks, so a subclass overrides only what it
 * handles.
 */
package cn.jaldetor.mryxtzd.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.mryxtzd.module.product.bean.ProductsEntity;
import cn.jaldetor.mryxtzd.module.product.interfaces.BuyViewCallbacks;

public abstract class BaseProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, BuyViewCallbacks.ActionCallback {
    /**
     * Read by subclasses in their click handlers; they must check it for null.
     */
    protected ProductsEntity product;

    protected BaseProductViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBuyClicked() {

    }

    @Override
    public void onPromotionClicked() {
        if (product == null) {
            return;
        }

    }
}
