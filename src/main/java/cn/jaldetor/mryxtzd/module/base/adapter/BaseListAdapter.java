package cn.jaldetor.mryxtzd.module.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.base.widget.TagViewProvider;

/**
 * Adapter for tag layouts (HorizontalTagLayout). Subclasses write getDataCount and
 * getView(parent, convertView, position) as for a list; the layout asks getCount and
 * getView(parent, position), which hand it the view it built before for that position as the
 * convertView.
 */
public abstract class BaseListAdapter {

    private TagViewProvider provider;

    public abstract int getDataCount();

    public abstract View getView(ViewGroup parent, View convertView, int position);

    public int getCount() {
        return getDataCount();
    }

    public View getView(ViewGroup parent, int position) {
        return getView(parent, provider == null ? null : provider.getChildView(position), position);
    }

    public void attach(TagViewProvider provider) {
        this.provider = provider;
    }

    /**
     * Makes the attached layout rebuild its tags from the current data.
     */
    public void notifyDataChanged() {
        if (provider != null) {
            provider.refreshTags();
        }
    }
}
