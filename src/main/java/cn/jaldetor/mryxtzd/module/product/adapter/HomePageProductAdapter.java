/*
 * Pager adapter creating one ProductFragment per FragmentItemData, passing the item's bundle and
 * using its title as the page title; off-screen fragments may be destroyed and recreated through
 * getItem.
 */
package cn.jaldetor.mryxtzd.module.product.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.jaldetor.mryxtzd.module.product.bean.FragmentItemData;
import cn.jaldetor.mryxtzd.module.product.view.ProductFragment;

import java.util.List;

public class HomePageProductAdapter extends FragmentStatePagerAdapter {

    private List<FragmentItemData> items;

    public HomePageProductAdapter(FragmentManager fm, List<FragmentItemData> items) {
        super(fm);
        this.items = items;

    }

    @Override
    public Fragment getItem(int position) {
        return ProductFragment.newInstance(items.get(position).getBundle());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem and getPageTitle are then not asked for.
        return items == null ? 0 : items.size();
    }

    /**
     * Does not notify; notifyDataSetChanged is needed before the pager sees the new list.
     */
    public void setItems(List<FragmentItemData> items) {
        this.items = items;
    }
}
