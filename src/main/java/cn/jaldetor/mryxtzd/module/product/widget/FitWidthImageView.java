package cn.jaldetor.mryxtzd.module.product.widget;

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
     * Shown only when the url is non-empty and setFixedHeight got a positive value beforehand. The
     * url is only stored as a tag; nothing is loaded here.
     */
    public void setImageUrl(String url) {
        if (!StringUtils.isEmpty(url) && fixedHeight > 0) {
            setTag(R.id.product_cb_item_tag, url);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
