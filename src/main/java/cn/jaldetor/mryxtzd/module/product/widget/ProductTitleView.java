/*
 * Compound view showing a product title and subtitle inflated from a layout. The show flag gates
 * every setter: while hidden through setShow(false), text and size changes are dropped rather than
 * stored, so callers must set the content again after showing it. setShow also switches visibility
 * between VISIBLE and GONE, but only when the flag actually changes.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;

public class ProductTitleView extends LinearLayout {

    /**
     * Starts true, matching the view's default visible state.
     */
    private boolean show = true;
    private TextView tv_product_name;
    private TextView tv_product_sub_title;

    public ProductTitleView(Context context) {
        this(context, null);
    }

    public ProductTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_title_layout, this, true);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_product_sub_title = findViewById(R.id.tv_product_sub_title);
    }

    public void setTitle(String title) {
        if (show && tv_product_name != null) {
            tv_product_name.setText(title);
        }
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels; zero or negative sizes are
     * ignored.
     */
    public void setTitleTextSize(int size) {
        if (show && tv_product_name != null && size > 0) {
            tv_product_name.setTextSize(size);
        }
    }

    public void setSubTitle(String title) {
        if (show && tv_product_sub_title != null) {
            tv_product_sub_title.setText(title);
        }
    }

    public void setSubTitleTextSize(int size) {
        if (show && tv_product_sub_title != null && size > 0) {
            tv_product_sub_title.setTextSize(size);
        }
    }

    public void setShow(boolean show) {
        // Repeating the current value does nothing, so setShow(true) while show is already true
        // will not make a view that was set GONE elsewhere visible again.
        if (this.show != show) {
            this.show = show;
            if (this.show) {
                this.setVisibility(VISIBLE);
            } else {
                this.setVisibility(GONE);
            }
        }
    }
}
