/*
 * Abstract BaseAdapter base that keeps the Context and creates a LayoutInflater from it once, for
 * subclasses to inflate row views.
 */
package cn.jaldetor.mryxtzd.module.order.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

public abstract class MryxBaseAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    protected Context context;

    public MryxBaseAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

}
