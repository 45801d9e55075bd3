/*
 * Sizes a share banner from the screen width at construction. The usable width is the screen width
 * minus 32dp. The background gets a height of two fifteenths of that width, and the give text is
 * placed 23% of that width plus 16dp from the left.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.utils.ScreenUtils;

public class ProductShareLayout extends FrameLayout {

    private ImageView bgView;
    private TextView giveView;

    public ProductShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_detail_share_view_layout, this);
        bgView = ((ImageView) findViewById(R.id.iv_product_share_view_bg));

        ViewGroup.LayoutParams params = bgView.getLayoutParams();
        int width = (int) (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 32));

        // Example on a 1080 px screen at density 3: width is 1080 - 96 = 984, and the height is
        // 1968 / 15 = 131 after integer division.
        params.height = width * 2 / 15;
        bgView.setLayoutParams(params);

        giveView = ((TextView) findViewById(R.id.tv_product_share_give));
        LayoutParams giveParams = ((LayoutParams) giveView.getLayoutParams());
        // Same example: 984 × 0.23 = 226.32, truncated to 226, plus 48 px for 16dp, gives a left
        // margin of 274 px.
        giveParams.leftMargin = (int) ((ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 32)) * 0.230f) + (int) DensityUtils.dp2px(getContext(), 16);
        giveView.setLayoutParams(giveParams);

    }
}
