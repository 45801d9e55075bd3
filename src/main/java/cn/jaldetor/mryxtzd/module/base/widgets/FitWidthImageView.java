/*
 * Loads its picture by URL through ImageLoader and measures itself to a height set with
 * setFixedHeight. Once a drawable with a known size is present, the width is that height scaled by
 * the drawable's aspect ratio. Before then the height is forced to the fixed value and the width
 * is measured as for a normal ImageView. loadImage and setImageUrl do the same thing.
 */
package cn.jaldetor.mryxtzd.module.base.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;

/**
 * Image of a fixed height whose width follows the picture's aspect ratio (e.g. tag images).
 */
public class FitWidthImageView extends ImageView {

    private int fixedHeight;

    public FitWidthImageView(Context context) {
        super(context);
    }

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height in pixels; 0 or less measures as a normal ImageView.
     */
    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
        requestLayout();
    }

    public void setImageUrl(String url) {
        ImageLoader.with(this).load(url).into(this);
    }

    public void loadImage(String url) {
        setImageUrl(url);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (fixedHeight > 0 && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Multiplied in long so height times width cannot overflow before the division, e.g.
            // height 60 with a 300x100 drawable gives 180, which resolveSize then limits by the
            // parent's width spec.
            int width = (int) ((long) fixedHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), fixedHeight);
        } else if (fixedHeight > 0) {
            // No usable drawable yet, so only the height is forced; ImageView works out the width
            // from the spec.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
