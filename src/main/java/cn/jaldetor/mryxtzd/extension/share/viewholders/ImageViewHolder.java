/*
 * Holds one shared image as a square cell, three to a row, loading it by path into its image view.
 * The cell size is fixed once in the constructor, and bindImage only swaps the image, so rebinding
 * costs a single load.
 */
package cn.jaldetor.mryxtzd.extension.share.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.iv_share);
        // Example: on a 1080-px screen where dp2px(30) is 90 and dp2px(12) is 36, each side is
        // (1080 - 90 - 36) / 3 = 318 px.
        int size = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30) - ScreenUtils.dp2px(12)) / 3;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The MATCH_PARENT defaults matter only for the type of the new params; width and height
        // are replaced by the square size on the next line.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = layoutParams.height = size;
        itemView.setLayoutParams(layoutParams);
    }

    public void bindImage(String imagePath) {
        ImageLoader.with(itemView).load(imagePath).into(imageView);
    }

}
