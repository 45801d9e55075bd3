/*
 * Shows a discount badge with an optional background image, the discount name split into a large
 * whole part and a smaller fractional part, and a fixed discount label beneath. Text sizes come
 * from XML attributes or dp-based defaults at construction. setDiscount fills the badge from a
 * Discount and adjusts the label's vertical bias to suit one or two name parts. setShow(false)
 * both hides the badge and makes setDiscount ignore new data until it is shown again.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.Discount;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

/**
 * 折扣相关布局
 */
public class ProductDiscountLayout extends ConstraintLayout {

    //折扣标签
    private TextView unitText;
    //提特殊名称点
    private TextView pointText;
    //折扣文案
    private TextView discountText;
    //背景图
    private ImageView backgroundImage;

    /**
     * While false, setDiscount returns without touching any view.
     */
    private boolean shown = true;

    /**
     * Code-created instances pass null attributes, so only the default sizes apply.
     */
    public ProductDiscountLayout(Context context) {
        super(context);
        initViews(context);
        loadStyledAttributes(context, null);
    }

    public ProductDiscountLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        loadStyledAttributes(context, attrs);
    }

    public ProductDiscountLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        loadStyledAttributes(context, attrs);
    }

    /**
     * 加载布局属性
     *
     * @param context Context 实例
     * @param attrs   属性
     */
    private void loadStyledAttributes(Context context, AttributeSet attrs) {
        // 设置默认值
        float unitTextSize = (int) DensityUtils.dipToPx(getContext(), 26);
        float pointTextSize = (int) DensityUtils.dipToPx(getContext(), 15);
        float descTextSize = (int) DensityUtils.dipToPx(getContext(), 12);
        // Defaults are dp converted to pixels and truncated; for example 26dp at density 2 gives
        // 52px. Attributes are read as pixel sizes and fall back to those defaults, and the array
        // is recycled after use.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProductDiscountLayout);
            unitTextSize = typedArray.getDimensionPixelSize(R.styleable.ProductDiscountLayout_unitTextSize, (int) unitTextSize);
            pointTextSize = typedArray.getDimensionPixelSize(R.styleable.ProductDiscountLayout_pointTextSize, (int) pointTextSize);
            descTextSize = typedArray.getDimensionPixelSize(R.styleable.ProductDiscountLayout_descTextSize, (int) descTextSize);
            typedArray.recycle();
        }
        setTextSizes(unitTextSize, pointTextSize, descTextSize);
    }


    /**
     * 初始化布局结构
     *
     * @param context Context 实例
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_discount_layout, this, true);
        this.backgroundImage = findViewById(R.id.iv_discount_bg);
        this.unitText = findViewById(R.id.tv_discount_unit);
        this.pointText = findViewById(R.id.tv_discount_point);
        this.discountText = findViewById(R.id.tv_discount);
    }

    /**
     * Sizes are in pixels; a value of zero or less leaves that text's current size unchanged.
     */
    public void setTextSizes(float unitTextSize, float pointTextSize, float descTextSize) {
        if (unitTextSize > 0) {
            unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitTextSize);
        }
        if (pointTextSize > 0) {
            pointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pointTextSize);
        }
        if (descTextSize > 0) {
            discountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
        }
    }

    /**
     * 设置折扣
     *
     * @param discount 折扣实体
     */
    public void setDiscount(Discount discount) {
        // Data passed while hidden is dropped, so a later setShow(true) shows whatever the badge
        // held before.
        if (shown) {
            if (discount == null || StringUtils.isEmpty(discount.getName())) {
                this.setVisibility(GONE);
            } else {
                this.setVisibility(VISIBLE);
                // The theme is an image URL, loaded with the application context into the
                // background image.
                if (!StringUtils.isEmpty(discount.getTheme())) {
                    this.backgroundImage.setVisibility(VISIBLE);
                    if (getContext() != null) {
                        ImageLoader.with(this.getContext().getApplicationContext()).load(discount.getTheme()).into(backgroundImage);
                    }
                } else {
                    this.backgroundImage.setVisibility(GONE);
                }

                // Only the first dot splits the name: "8.5" gives "8" in the large text and ".5",
                // dot included, in the small text, while "9" has no dot and shows only the large
                // text.
                int splitIndex = discount.getName().indexOf(".");
                if (splitIndex == -1) {
                    this.unitText.setText(discount.getName());
                    this.unitText.setTextColor(discount.getNameColor());
                    this.unitText.setVisibility(VISIBLE);
                    this.pointText.setVisibility(GONE);
                    //如果只剩折扣文字，需要修改布局
                    setDescLayout(true);
                } else {
                    String unitStr = discount.getName().substring(0, splitIndex);
                    this.unitText.setVisibility(VISIBLE);
                    this.unitText.setText(unitStr);
                    this.unitText.setTextColor(discount.getNameColor());
                    String pointStr = discount.getName().substring(splitIndex, discount.getName().length());
                    this.pointText.setVisibility(VISIBLE);
                    this.pointText.setText(pointStr);
                    this.pointText.setTextColor(discount.getNameColor());
                    setDescLayout(false);
                }
                // The label is always the same string resource, colored like the name.
                this.discountText.setText(R.string.product_discount);
                this.discountText.setTextColor(discount.getNameColor());
                this.discountText.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置折扣描述存在的情况下，调整布局
     */
    private void setDescLayout(boolean singleLayout) {
        // A smaller vertical bias moves the label higher: 0.05 for a name without a fractional
        // part, 0.14 when both parts are shown.
        LayoutParams params = (LayoutParams) discountText.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (singleLayout) {//如果只剩折扣文字，需要修改布局
            params.verticalBias = 0.05f;
        } else {//折扣文字居下
            params.verticalBias = 0.14f;
        }
        discountText.setLayoutParams(params);
    }

    /**
     * 展示/隐藏
     *
     * @param isShow 是否显示折扣布局
     */
    public void setShow(boolean isShow) {
        // Acts only when the value changes, and directly toggles visibility without reloading
        // data.
        if (shown != isShow) {
            shown = isShow;
            if (shown) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

}
