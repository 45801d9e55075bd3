package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

import android.view.View;

/**
 * The order tab's name for a tap on an order row: onItemClick receives onOrderClick; customer rows
 * are not in its lists.
 */
public interface ItemClickListener extends OnItemViewClickListener {

    void onItemClick(View view, int position, String orderNo);

    @Override
    default void onOrderClick(View view, int position, String orderNo) {
        onItemClick(view, position, orderNo);
    }

    @Override
    default void onCustomerClick(View view, int customerId, String name) {
    }
}
