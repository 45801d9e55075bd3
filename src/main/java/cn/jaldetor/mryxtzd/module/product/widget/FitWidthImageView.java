package cn.jaldetor.mryxtzd.module.product.widget;

import cn.jaldetor.lib.image.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

public class FitWidthImageView extends ImageView {

    private int fixedHeight;

    public FitWidthImageView(Context context) {
        super(context);
    }

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFixedHeight(int height) {
        fixedHeight = height;
    }

    /**
     * Shown only when the url is non-empty and setFixedHeight got a positive value beforehand: the
     * picture is loaded at that height, its width following its proportions. The url is kept as a
     * tag.
     */
    public void setImageUrl(String url) {
        if (!StringUtils.isEmpty(url) && fixedHeight > 0) {
            setTag(R.id.product_cb_item_tag, url);
            setVisibility(VISIBLE);
            setAdjustViewBounds(true);
            setMaxHeight(fixedHeight);
            ImageLoader.with(getContext()).load(url).into(this);
        } else {
            setVisibility(GONE);
        }
    }
}
