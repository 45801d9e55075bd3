/*
 * Pager adapter that turns an array of tab titles into fragments. getStatusFromTitle maps each
 * title to a status code, and that code both chooses the fragment class and is passed to the
 * fragment under EXTRA_VIEW_ORDER_STATUS. MyOrderFragment reads the code back in its
 * initPresenter. statusTitles and refundTitles are the two title sets a caller can pass as titles.
 */
package cn.jaldetor.mryxtzd.module.order.myOrder.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import cn.jaldetor.mryxtzd.module.order.myOrder.view.MyOrderFragment;
import cn.jaldetor.mryxtzd.module.order.refund.view.RefundProductListFragment;

public class OrderListPagerAdapter extends FragmentStatePagerAdapter {


    private Context context;
    public static final String[] statusTitles = {"全部", "待付款", "待发货", "配送中", "已完成"};
    public static final String[] refundTitles = {"申请售后", "售后记录"};
    String[] titles;

    /**
     * Unknown, null or empty titles fall back to 0, the same code as the first status title. The
     * codes are not consecutive: the fifth status title maps to 6, and the two refund titles map
     * to 7 and 4.
     */
    public static int getStatusFromTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            switch (title) {
                case "全部":
                    return 0;
                case "待付款":
                    return 1;
                case "待发货":
                    return 2;
                case "配送中":
                    return 3;
                case "已完成":
                    return 6;
                case "申请售后":
                    return 7;
                case "售后记录":
                    return 4;
                default:
                    break;
            }
        }
        return 0;
    }

    public OrderListPagerAdapter(FragmentManager fm, Context _context, String[] titles) {
        super(fm);
        this.context = _context;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;

        // Only code 4, which comes from the second refund title, selects
        // RefundProductListFragment; every other code, 7 included, gets an order list.
        if (getStatusFromTitle(titles[position]) != 4) {
            f = Fragment.instantiate(context, MyOrderFragment.class.getName());
        } else {
            f = Fragment.instantiate(context, RefundProductListFragment.class.getName());
        }
        Bundle args = new Bundle();
        args.putInt("EXTRA_VIEW_ORDER_STATUS", getStatusFromTitle(titles[position]));
        f.setArguments(args);
        return f;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
