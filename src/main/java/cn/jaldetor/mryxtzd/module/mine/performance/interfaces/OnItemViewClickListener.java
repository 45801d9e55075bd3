package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

import android.view.View;

/**
 * Taps on the rows of the customer and order lists.
 */
public interface OnItemViewClickListener {

    void onOrderClick(View view, int position, String orderNo);

    void onCustomerClick(View view, int customerId, String name);
}
