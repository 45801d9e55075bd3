/*
 * Floating VIP badge that inflates its layout into itself and looks up an icon and a label; it has
 * no setters, so what it shows comes from the layout.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;

public class ProductVIPFloatView extends LinearLayout {

    private ImageView iv_float_vip;
    private TextView tv_float_vip;

    public ProductVIPFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductVIPFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.product_layout_vip_float_view, this);
        iv_float_vip = (ImageView) findViewById(R.id.iv_float_vip);
        tv_float_vip = (TextView) findViewById(R.id.tv_float_vip);
    }
}
