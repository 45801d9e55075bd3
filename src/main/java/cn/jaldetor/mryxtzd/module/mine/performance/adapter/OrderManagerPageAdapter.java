/*
 * Pager adapter for the order manager screen. The tab count and titles come from a string array
 * resource, and each page is a CustomerOrderFragment built from its tab index.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.view.CustomerOrderFragment;

/**
 * 订单管理页ADAPTER
 */
public class OrderManagerPageAdapter extends FragmentStatePagerAdapter {

    private String[] titles;

    public OrderManagerPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        // The length of this array sets how many pages the pager shows.
        titles = context.getResources().getStringArray(R.array.mine_order_manager_title);
    }

    @Override
    public Fragment getItem(int i) {
        // The page index is passed through as the fragment's argument, so tab order must match
        // what the fragment expects.
        return CustomerOrderFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title for any position outside the titles array.
        return position >= 0 && position < getCount() ? titles[position] : "";
    }
}
