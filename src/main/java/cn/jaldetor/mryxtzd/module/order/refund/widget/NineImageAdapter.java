package cn.jaldetor.mryxtzd.module.order.refund.widget;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * What NineImageGridView asks of its images of type T: a view for a cell, the picture in it, and
 * what a tap does.
 */
public abstract class NineImageAdapter<T> {

    protected abstract void displayImage(Context context, ImageView imageView, T t);

    protected ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onImageClick(Context context, int index, List<T> list) {
    }
}
