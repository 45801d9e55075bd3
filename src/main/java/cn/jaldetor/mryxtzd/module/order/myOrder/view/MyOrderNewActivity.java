/*
 * Builds the tab titles by putting the adapter's order-status titles first and its after-sale
 * titles after them, then gives them to a ViewPager adapter and links the TabLayout to that pager.
 * It then opens on the first tab whose title maps to the status code passed in the intent. The
 * pager is kept in a field so getPager can hand it out.
 */
package cn.jaldetor.mryxtzd.module.order.myOrder.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.jaldetor.mryxtzd.module.base.base.BaseFragmentActivity;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.myOrder.adapter.OrderListPagerAdapter;

/**
 * My orders (route /order/order_list): one tab per order status, then the after-sale tabs; the
 * int extra "key_order_list_pos", a status code of OrderListPagerAdapter.getStatusFromTitle (the
 * 我的 page's order buttons send 0, 1, 2, 3, 6 and 4 for 售后), picks the tab shown first.
 */
public class MyOrderNewActivity extends BaseFragmentActivity {
    /**
     * The value sent under this key is a status code, not a tab index; onCreate looks up which tab
     * has that code.
     */
    public static final String KEY_ORDER_LIST_POS = "key_order_list_pos";

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_my_order_new);
        setCenterTitle(getString(R.string.order_my_orders));
        // Tab i shows titles[i]. Status titles fill indexes 0 to statusTitles.length - 1, and the
        // after-sale titles follow them.
        String[] titles = new String[OrderListPagerAdapter.statusTitles.length + OrderListPagerAdapter.refundTitles.length];
        System.arraycopy(OrderListPagerAdapter.statusTitles, 0, titles, 0, OrderListPagerAdapter.statusTitles.length);
        System.arraycopy(OrderListPagerAdapter.refundTitles, 0, titles, OrderListPagerAdapter.statusTitles.length,
                OrderListPagerAdapter.refundTitles.length);
        pager = (ViewPager) findViewById(R.id.vp_my_order);
        pager.setAdapter(new OrderListPagerAdapter(getSupportFragmentManager(), this, titles));
        TabLayout tabs = (TabLayout) findViewById(R.id.tl_my_order_tabs);
        // The adapter is set first so that the tabs can be built from the pager's pages.
        tabs.setupWithViewPager(pager);
        // If the extra is missing, the status is 0.
        int status = getIntent().getIntExtra(KEY_ORDER_LIST_POS, 0);
        // The first title that maps to the status wins. If none does, the pager stays on tab 0.
        // For example, status 4 selects the first title that getStatusFromTitle maps to 4.
        for (int i = 0; i < titles.length; i++) {
            if (OrderListPagerAdapter.getStatusFromTitle(titles[i]) == status) {
                // Passing false jumps to the tab without the scroll animation.
                pager.setCurrentItem(i, false);
                break;
            }
        }
    }

    /**
     * Returns null before onCreate has run.
     */
    public ViewPager getPager() {
        return pager;
    }
}
