package cn.jaldetor.mryxtzd.module.order.orderDetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.BaseListAdapter;
import cn.jaldetor.mryxtzd.module.base.widgets.FitWidthImageView;

import java.util.List;

/**
 * A product's prompt pictures, one row each, in a VerticalListView; each picture keeps its width
 * to its height at a fixed row height.
 */
public class PromptImageAdapter extends BaseListAdapter {
    private static final int ROW_HEIGHT_DP = 16;

    private final List<String> images;
    private final Context context;

    public PromptImageAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    /** Rebuilds the list's rows from the pictures. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int position) {
        FitWidthImageView image = convertView instanceof FitWidthImageView
                ? (FitWidthImageView) convertView : new FitWidthImageView(context);
        image.setFixedHeight(ScreenUtils.dpToPx(ROW_HEIGHT_DP));
        image.setImageUrl(images.get(position));
        return image;
    }
}
