package cn.jaldetor.mryxtzd.module.product.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import cn.jaldetor.mryxtzd.module.product.bean.FragmentItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages described by FragmentItemData (title and arguments); the pages themselves are made
 * later, by a subclass, when first shown.
 */
public class LazyAbstFragmentPagerItemAdapter extends PagerAdapter {
    private final List<FragmentItemData> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
