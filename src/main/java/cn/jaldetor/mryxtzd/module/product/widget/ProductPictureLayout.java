/*
 * Wraps a product image and a sold-out overlay in a frame. All three setPicture overloads write
 * the image only while the layout is shown. A picture passed in while setShow(false) is in effect
 * is dropped, not kept for later. setIsSellout toggles the overlay independently of the picture.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.product.R;

public class ProductPictureLayout extends FrameLayout {

    protected ImageView pictureView;
    protected LinearLayout sellOutLayout;
    /**
     * Mirrors the layout's visibility as set through setShow; it starts true, so pictures load
     * before setShow is ever called.
     */
    private boolean visible = true;

    public ProductPictureLayout(Context context) {
        this(context, null);
    }

    public ProductPictureLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPictureLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_img_layout, this, true);
        pictureView = ((ImageView) findViewById(R.id.iv_product_image));
        sellOutLayout = (LinearLayout) findViewById(R.id.ll_sell_out);
    }


    /**
     * A null or empty URL is ignored and the current image stays in place; the default square
     * image shows both while loading and on failure.
     */
    public void setPicture(String url) {
        if (visible && !EmptyUtils.isEmpty(url) && pictureView != null) {
            ImageLoader.with(this).load(url).placeholder(R.drawable.img_default_square).error(R.drawable.img_default_square).into(pictureView);
        }
    }

    public void setPicture(Drawable drawable) {
        if (visible) {
            if (pictureView != null) {
                pictureView.setImageDrawable(drawable);
            }
        }
    }

    public void setPicture(Bitmap bitmap) {
        if (visible) {
            if (pictureView != null) {
                pictureView.setImageBitmap(bitmap);
            }
        }
    }

    public ImageView getImageView() {
        return pictureView;
    }

    /**
     * Acts only on a real change, so repeated calls with the same value leave the visibility
     * untouched.
     */
    public void setShow(boolean show) {
        if (visible != show) {
            visible = show;

            setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setIsSellout(boolean isSellout) {
        if (sellOutLayout != null)
            sellOutLayout.setVisibility(isSellout ? VISIBLE : GONE);
    }


}
