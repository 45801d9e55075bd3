/*
 * Builds the order-card header for delivery-delay compensation. It inflates a base layout, then
 * fills a container with a countdown layout, a coupon layout, or both, depending on the custom
 * type attribute. Setters write the order date, status, tag image, hint, coupon fields and
 * countdown values into the views found at build time. The countdown and coupon setters check for
 * null because only the chosen sub-layouts exist. The container, hint and bottom line start hidden
 * and are shown together through setCompensationContainerVisible.
 */
package cn.jaldetor.mryxtzd.module.order.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.FitWidthImageView;
import cn.jaldetor.mryxtzd.module.order.R;

/**
 * 订单配送超时赔偿布局
 *
 */
public class OrderCountDownLayout extends LinearLayout {

    /**
     * Read once in the constructor and defaults to 0, which inflates both sub-layouts. It must be
     * set before initViews runs, because it decides which views exist.
     */
    private int layoutType;
    private TextView orderDateText;
    private TextView orderStatusText;
    private FitWidthImageView chromeTagImage;
    private TextView compensationHintText;
    private ViewGroup countDownContainer;
    private CountDownLayout countDownLayout;
    private TextView couponTypeText;
    private TextView couponPriceText;
    private View couponContainer;
    private TextView couponEndTimeHintText;
    private TextView couponEndTimeText;
    private View bottomSeparatorLine;
    private View sendTypeLayout;
    private int titleBarLogoHeight;


    public OrderCountDownLayout(Context context) {
        this(context, null);
    }

    public OrderCountDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is recycled straight after the single read so it returns to the pool;
        // nothing may read from it after that.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderCountDownLayout);
        if (ta != null) {
            layoutType = ta.getInt(R.styleable.OrderCountDownLayout_type, 0);
            ta.recycle();
        }
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (inflater != null) {
            inflater.inflate(R.layout.order_layout_delivery_delay_compensation, this, true);
            {
                // 订单日期
                orderDateText = (TextView) findViewById(R.id.tv_my_order_date);
                // 订单状态
                orderStatusText = (TextView) findViewById(R.id.tv_my_order_state);
                // 标签
                chromeTagImage = (FitWidthImageView) findViewById(R.id.iv_my_order_chrome_tag);
                // 赔偿提示
                compensationHintText = (TextView) findViewById(R.id.tv_delay_compensation_hint);
                // 配送类型
                sendTypeLayout = findViewById(R.id.order_send_type_layout);
                // 底部分割线
                bottomSeparatorLine = findViewById(R.id.v_bottom_separator_line);
            }
            // 倒计时或券容器
            countDownContainer = (ViewGroup) findViewById(R.id.fl_count_down_container);
            {
                // 1：仅倒计时，2：仅赔偿券，其它：两者都有
                if (layoutType == 1) {
                    inflateCountDownViews(inflater);
                } else if (layoutType == 2) {
                    inflateCouponViews(inflater);
                } else {
                    // Type 0, or any value other than 1 or 2, inflates the countdown first and
                    // then the coupon layout into the same container.
                    inflateCountDownViews(inflater);
                    inflateCouponViews(inflater);
                }
            }

            // 默认隐藏倒计时或赔偿控件
            setCompensationContainerVisible(View.GONE);

            // 动态设置标签图片的高度
            titleBarLogoHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_chrome_logo_height);
            // The tag image is looked up in the base layout, so its fixed height in pixels is
            // applied no matter which type was chosen.
            chromeTagImage.setFixedHeight(titleBarLogoHeight);
        }
    }

    private void inflateCouponViews(LayoutInflater inflater) {
        {   // 赔偿券布局
            // Both sub-layouts are searched with findViewById from this layout's root, so their
            // ids must not clash with each other or with the base layout.
            inflater.inflate(R.layout.order_item_delivery_delay_compensation2, countDownContainer, true);
            // 赔偿券布局
            couponContainer = findViewById(R.id.ll_compensation_container);
            // 赔偿券类型
            couponTypeText = (TextView) findViewById(R.id.tv_my_order_coupon_type);
            // 赔偿券金额
            couponPriceText = (TextView) findViewById(R.id.tv_my_order_preferential_price);
            // 赔偿券结束时间
            couponEndTimeHintText = (TextView) findViewById(R.id.tv_my_order_coupon_end_time_hint);
            couponEndTimeText = (TextView) findViewById(R.id.tv_my_order_coupon_end_time);

        }
    }

    private void inflateCountDownViews(LayoutInflater inflater) {
        {   // 倒计时布局
            inflater.inflate(R.layout.order_layout_count_down2, countDownContainer, true);
            // 倒计时
            countDownLayout = (CountDownLayout) findViewById(R.id.cv_delivery_time_count_down);
        }
    }

    public void setCompensationContainerVisible(int visible) {
        // The same visibility constant (VISIBLE, INVISIBLE or GONE) goes to the container, the
        // hint and the bottom line, so they always change together.
        countDownContainer.setVisibility(visible);
        compensationHintText.setVisibility(visible);
        setBottomSeparatorLineVisible(visible);
    }

    public void setOrderDate(String orderDate) {
        orderDateText.setText(orderDate);
    }

    public void setOrderTitleStatus(String orderStatus) {
        orderStatusText.setText(orderStatus);
    }

    public void setChromeFlag(String flagURL) {
        chromeTagImage.setVisibility(VISIBLE);
        // When StringUtils.isEmpty reports the URL as empty, the tag is hidden and nothing is
        // loaded; otherwise the image view is shown and the URL is loaded.
        if (StringUtils.isEmpty(flagURL)) {
            // 如果没有标签则隐藏该标签
            chromeTagImage.setVisibility(GONE);
        } else {
            chromeTagImage.setVisibility(VISIBLE);
            chromeTagImage.loadImage(flagURL);
        }
    }

    public void setCompensationHint(String compensationHint) {
        compensationHintText.setText(compensationHint);
    }

    public void setCouponType(String type) {
        if (couponTypeText != null) {
            couponTypeText.setText(type);
        }
    }

    /**
     * The int is converted by StringUtils.formatPrice before it is shown. Both overloads call
     * applyPriceStyle after setText because the style is built from the text now displayed.
     */
    public void setCouponPrice(int price) {
        if (couponPriceText != null) {
            couponPriceText.setText(StringUtils.formatPrice(price));
            applyPriceStyle();
        }
    }

    public void setCouponPrice(CharSequence price) {
        if (couponPriceText != null) {
            couponPriceText.setText(price);
            applyPriceStyle();
        }
    }

    private void applyPriceStyle() {
        // The style is built from the text just set, so it always matches the displayed string.
        // The two size arguments go to ScreenUtils unchanged.
        ScreenUtils.setPriceTextStyle(couponPriceText, couponPriceText.getText().toString(), 32, 10);
    }

    public void setCouponEndTime(String endTime) {
        if (couponEndTimeText != null) {
            couponEndTimeText.setText(endTime);
        }
    }

    public void setCountDownMaxTime(int max) {
        if (countDownLayout != null) {
            countDownLayout.setMax(max);
        }
    }

    public void setCountDownProgress(int progress) {
        if (countDownLayout != null) {
            countDownLayout.setProgress(progress);
        }
    }

    /**
     * The int millisecond value widens to long and becomes the HH:MM:SS digits in CountDownLayout.
     * It does nothing when type 2 left no countdown view.
     */
    public void setCountDownTime(int ms) {
        if (countDownLayout != null) {
            countDownLayout.setRemainingTime(ms);
        }
    }

    public void setBottomSeparatorLineVisible(int visibility) {
        // Not null-checked: this line comes from the base layout, so it exists for every type.
        bottomSeparatorLine.setVisibility(visibility);
    }

    public void setCountDownLayoutVisible(int visible) {
        if (countDownLayout != null) {
            countDownLayout.setVisibility(visible);
        }
    }

    public void setCouponContainerVisible(int visible) {
        // couponContainer is null when type is 1, so this call then does nothing.
        if (couponContainer != null) {
            couponContainer.setVisibility(visible);
        }
    }

    public void setCouponHintVisible(int visible) {
        if (couponEndTimeHintText != null) {
            couponEndTimeHintText.setVisibility(visible);
        }
    }

}
