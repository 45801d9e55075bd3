package cn.jaldetor.mryxtzd.module.base.widgets;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for VerticalListView: the list asks getCount and getView(parent, convertView, position)
 * and rebuilds its rows on notifyDataSetChanged.
 */
public abstract class BaseListAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract View getView(ViewGroup parent, View convertView, int position);

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
