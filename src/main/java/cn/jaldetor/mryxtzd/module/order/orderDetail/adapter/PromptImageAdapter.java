package cn.jaldetor.mryxtzd.module.order.orderDetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.widgets.BaseListAdapter;

import java.util.List;

/**
 * A product's prompt pictures (state tags such as "presale"), one small picture a row, for a
 * VerticalListView.
 */
public class PromptImageAdapter extends BaseListAdapter {
    private final List<String> images;
    private final Context context;

    public PromptImageAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    /** Shows the pictures in the list now. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int position) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int height = (int) (16 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        image.setAdjustViewBounds(true);
        ImageLoader.with(context).load(images.get(position)).into(image);
        return image;
    }
}
