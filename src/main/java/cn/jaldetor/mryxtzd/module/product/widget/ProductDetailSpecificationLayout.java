/*
 * Lists product specifications as stacked text rows under an inflated header. setProductDetail
 * adds one row, a label string plus the value, for each non-empty field in a fixed order: unit,
 * brand, weight, packaging, ingredients, shelf life and storage method. Rows are appended to the
 * existing ones rather than replacing them.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

/**
 * 商品规格布局
 */
public class ProductDetailSpecificationLayout extends LinearLayout {

    private LinearLayout contentLayout;
    private View dividerView;

    public ProductDetailSpecificationLayout(Context context) {
        this(context, null);
    }

    public ProductDetailSpecificationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailSpecificationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from the constructor, so the content layout exists before any row is added.
     */
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.product_detail_specification_layout, this, true);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        dividerView = findViewById(R.id.ll_product_specification_divider);
    }

    /**
     * The null check covers a layout where the divider view is missing.
     */
    public void setDividerState(boolean show) {
        if (dividerView != null)
            dividerView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The detail must not be null; an empty field simply adds no row, so a detail with only brand
     * and weight gives two rows.
     */
    public void setProductDetail(ProductDetail detail) {
        if (!StringUtils.isEmpty(detail.getUnit())) {
            addSpecItem(getResources().getString(R.string.product_unit) + detail.getUnit());
        }
        if (!StringUtils.isEmpty(detail.getBrand())) {
            addSpecItem(getResources().getString(R.string.product_brand) + detail.getBrand());
        }
        if (!StringUtils.isEmpty(detail.getWeight())) {
            addSpecItem(getResources().getString(R.string.product_weight) + detail.getWeight());
        }
        if (!StringUtils.isEmpty(detail.getPack())) {
            addSpecItem(getResources().getString(R.string.product_packaging) + detail.getPack());
        }
        if (!StringUtils.isEmpty(detail.getMaterial())) {
            addSpecItem(getResources().getString(R.string.product_ingredients) + detail.getMaterial());
        }
        if (!StringUtils.isEmpty(detail.getStorage_time())) {
            addSpecItem(getResources().getString(R.string.product_shelf_life) + detail.getStorage_time());
        }
        if (!StringUtils.isEmpty(detail.getStorage_method())) {
            addSpecItem(getResources().getString(R.string.product_storage_method) + detail.getStorage_method());
        }
    }

    // 添加一条规格描述
    private TextView addSpecItem(String desc) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(getResources().getColor(R.color.color_969696));
        tv.setIncludeFontPadding(false);
        tv.setTextSize(14);

        // 设置间距
        LayoutParams params = (LayoutParams) tv.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The first row has no top margin; each later row gets 15dp converted to pixels for the
        // current density.
        if (contentLayout.getChildCount() > 0) {
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        }
        tv.setLayoutParams(params);

        tv.setText(desc);
        contentLayout.addView(tv);
        return tv;
    }
}
