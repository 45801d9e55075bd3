package cn.jaldetor.mryxtzd.module.mine.performance.adapter;

import android.content.Context;

import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.adapters.AbstractWheelAdapter;

/**
 * A wheel of consecutive numbers min..max; type says which part of a date it shows (0 year, 1
 * month, 2 day), for its suffix. getValue and getIndex turn a wheel position into its number and
 * back.
 */
public class NumberWheelAdapter extends AbstractWheelAdapter {

    private static final String[] SUFFIXES = {"年", "月", "日"};

    private final int type;
    private int min;
    private int max = -1;

    public NumberWheelAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        notifyDataChanged();
    }

    public int getValue(int index) {
        return min + index;
    }

    public int getIndex(int value) {
        return value - min;
    }

    @Override
    public int getItemsCount() {
        return max < min ? 0 : max - min + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        String suffix = type >= 0 && type < SUFFIXES.length ? SUFFIXES[type] : "";
        return getValue(index) + suffix;
    }
}
