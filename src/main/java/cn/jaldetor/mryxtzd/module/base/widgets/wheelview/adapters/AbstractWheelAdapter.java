package cn.jaldetor.mryxtzd.module.base.widgets.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text adapter for WheelView. Each item is a layout (or a plain TextView) whose text view shows
 * getItemText(index); the item at the adapter's "current" index gets the larger text size. Every
 * text view it has built is kept in getItemViews, so callers can restyle them when the selection
 * moves.
 * Subclasses override getItemsCount or getItemCount (both names are used; each defaults to the
 * other).
 */
public abstract class AbstractWheelAdapter {

    /** Item resource meaning "no layout: build a plain TextView". */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    private final int currentIndex;
    private final int maxTextSize;
    private final int minTextSize;
    private final ArrayList<View> itemViews = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE, 0, 0, 16, 14);
    }

    /**
     * @param itemResource     item layout, or TEXT_VIEW_ITEM_RESOURCE
     * @param itemTextResource id of the text view in the layout; 0 when the layout is the text view
     * @param currentIndex     item shown with maxTextSize
     * @param maxTextSize      text size (sp) of the current item
     * @param minTextSize      text size (sp) of the others
     */
    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                   int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    protected abstract CharSequence getItemText(int index);

    public int getItemsCount() {
        return getItemCount();
    }

    public int getItemCount() {
        return getItemsCount();
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    /**
     * The view for the item at index, reusing convertView when given; null outside the items.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = itemResourceId == TEXT_VIEW_ITEM_RESOURCE
                    ? newTextView()
                    : inflater.inflate(itemResourceId, parent, false);
        }
        View found = itemTextResourceId == 0 ? convertView : convertView.findViewById(itemTextResourceId);
        TextView textView = found instanceof TextView ? (TextView) found : null;
        if (textView != null) {
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentIndex ? maxTextSize : minTextSize);
        }
        return convertView;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Items changed: the wheel rebinds the items it shows.
     */
    public void notifyDataChanged() {
        observable.notifyChanged();
    }

}
