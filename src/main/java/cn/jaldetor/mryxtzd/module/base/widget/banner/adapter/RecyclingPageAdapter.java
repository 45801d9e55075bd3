/*
 * Gives pager adapters view recycling. A page removed in destroyItem goes into the recycle bin by
 * its view type. instantiateItem asks the bin for a scrap view of the same type, passes it to the
 * subclass's getView, and adds the result to the container. Each page object is the view itself.
 */
package cn.jaldetor.mryxtzd.module.base.widget.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.jaldetor.mryxtzd.module.base.widget.banner.bean.RecycleBin;

abstract public class RecyclingPageAdapter extends PagerAdapter {
    private final RecycleBin recycleBin;

    public RecyclingPageAdapter() {
        this(new RecycleBin());
    }

    public RecyclingPageAdapter(RecycleBin recycleBin) {
        super();
        this.recycleBin = recycleBin;
        // This runs inside the constructor, so an override of getViewTypeCount cannot rely on
        // subclass fields, which are not yet set.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        // Views of the ignore type are never taken from or given to the bin, so getView receives
        // null for them.
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            view = recycleBin.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        int viewType = getItemViewType(position);
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    abstract public View getView(int position, View convertView, ViewGroup container);
}
