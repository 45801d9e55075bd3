package cn.jaldetor.mryxtzd.module.base.widget.banner.view;

import android.content.Context;
import android.view.View;

/**
 * Builds one banner page view and binds an item to it.
 */
public interface BannerViewHolder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
