/*
 * Builds the order-detail header that can show a delivery countdown, a compensation coupon, or
 * both, along with the order date, a tag image, a special tip strip and a separator. A styled type
 * attribute, read once at construction, decides which sub-layouts are inflated into a shared
 * container. Because of that, some view fields stay null and the setters for them check first.
 * Views from the main layout are looked up unconditionally and used without checks. The tip strip,
 * separator and delivery-method row all start hidden until callers change them.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.FitWidthImageView;
import cn.jaldetor.mryxtzd.module.order.R;

/**
 * 订单详情中的倒计时界面。
 *
 */
public class OrderCountDownLayout2 extends LinearLayout {
    /**
     * These are the type values matched in inflateLayout. Any other value, including the default 0
     * or something like 3, takes the branch that inflates both parts.
     */
    private final int TYPE_DELAY = 1;
    private final int TYPE_COUPON = 2;
    private int type; // 0,表示混合情况;1,表示只有倒计时;2,表示只有补偿券
    private ViewGroup countDownContainer;
    private CountDownLayout countDownLayout;
    private View compensationContainer;
    private TextView couponTypeView;
    private TextView preferentialPriceView;
    private TextView couponEndTimeHintView;
    private TextView couponEndTimeView;
    private View sendTypeLayout;
    private View bottomSeparatorLine;
    private LinearLayout specialTimeLayout;
    private TextView specialWarningView;
    private ImageView specialIconView;
    private TextView orderDateView;
    private FitWidthImageView chromeTagView;
    private TextView delayHintView;
    private int chromeLogoHeight;
    private ImageView iconView;

    public OrderCountDownLayout2(Context context) {
        this(context, null);
    }

    public OrderCountDownLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCountDownLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The type is read before inflating because inflateLayout branches on it; a missing
        // attribute yields 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OrderCountDownLayout);
        if (array != null) {
            type = array.getInt(R.styleable.OrderCountDownLayout_type, 0);
            array.recycle();
        }
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (inflater != null) {
            inflater.inflate(R.layout.order_layout_delivery_delay_compensation2, this, true);

            // 查找共同所用的View
            orderDateView = (TextView) findViewById(R.id.tv_my_order_date);
            chromeTagView = findViewById(R.id.iv_my_order_chrome_tag);
            delayHintView = (TextView) findViewById(R.id.tv_delay_compensation_hint);
            sendTypeLayout = findViewById(R.id.order_send_type_layout);
            bottomSeparatorLine = findViewById(R.id.v_bottom_separator_line);
            // The container must be found before the branch below, since both helpers inflate into
            // it.
            countDownContainer = (ViewGroup) findViewById(R.id.fl_count_down_container);
            specialTimeLayout = findViewById(R.id.ll_delay_special_time);
            specialWarningView = findViewById(R.id.tv_special_warning_msg);
            specialIconView = findViewById(R.id.iv_special_ico);
            iconView = (ImageView) findViewById(R.id.icon);
            // 根据不同的类型，加载不一样的子Layout
            if (type == TYPE_DELAY) {
                inflateCountDownViews(inflater);
                iconView.setImageResource(R.drawable.order_ic_order_detail_delay_tip);
            } else if (type == TYPE_COUPON) {
                inflateCouponViews(inflater);
                iconView.setImageResource(R.drawable.order_ic_order_detail_coupon_tip);
            } else {
                // In the mixed case the icon keeps whatever image the layout file gives it.
                inflateCountDownViews(inflater);
                inflateCouponViews(inflater);
            }

            // 默认隐藏
            setCompensationContainerVisible(View.GONE);

            chromeLogoHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_chrome_logo_height);
            chromeTagView.setFixedHeight(chromeLogoHeight);

            // 默认隐藏配送方式
            hideSendTypeLayout();
        }
    }

    private void inflateCouponViews(LayoutInflater inflater) {
        // findViewById then searches this whole view tree, so the coupon ids need to be unique
        // within this layout.
        inflater.inflate(R.layout.order_item_delivery_delay_compensation, countDownContainer, true);

        compensationContainer = findViewById(R.id.ll_compensation_container);
        couponTypeView = (TextView) findViewById(R.id.tv_my_order_coupon_type);
        preferentialPriceView = (TextView) findViewById(R.id.tv_my_order_preferential_price);
        couponEndTimeHintView = (TextView) findViewById(R.id.tv_my_order_coupon_end_time_hint);
        couponEndTimeView = (TextView) findViewById(R.id.tv_my_order_coupon_end_time);
    }

    private void inflateCountDownViews(LayoutInflater inflater) {
        inflater.inflate(R.layout.order_layout_count_down, countDownContainer, true);

        countDownLayout = (CountDownLayout) findViewById(R.id.cv_delivery_time_count_down);
    }

    /**
     * The tip strip and the bottom separator receive the same visibility value together.
     */
    public void setCompensationContainerVisible(int visible) {
        specialTimeLayout.setVisibility(visible);
        setBottomSeparatorLineVisible(visible);
    }

    public void setOrderDate(String orderDate) {
        orderDateView.setText(orderDate);
    }

    public void setChromeFlag(String chromeFlag) {
        chromeTagView.setVisibility(VISIBLE);
        if (StringUtils.isEmpty(chromeFlag)) {
            chromeTagView.setVisibility(GONE);
        } else {
            chromeTagView.setVisibility(VISIBLE);
            chromeTagView.setImageUrl(chromeFlag);
        }
    }

    /**
     * An empty message hides the strip and leaves its old text, icon and colour in place for the
     * next time it is shown.
     */
    public void setSpecialTip(String warningMessage, String iconUrl, int color) {
        if(!StringUtils.isEmpty(warningMessage)) {
            showSpecialTip(warningMessage, iconUrl, color);
        } else {
            specialTimeLayout.setVisibility(GONE);
        }
    }

    public void showSpecialTip(String warningMessage, String iconUrl,  int color) {
        // In ARGB, 0 is fully transparent and is treated here as unset, so passing 0 gives a white
        // strip.
        if (color == 0) {
            color = Color.parseColor("#FFFFFF");
        }

        specialTimeLayout.setVisibility(VISIBLE);
        specialWarningView.setText(warningMessage);
        // With no URL, the icon view keeps its previous image.
        if (!StringUtils.isEmpty(iconUrl)) {
            ImageLoader.with(getContext()).load(iconUrl).applyDefaults().placeholder(-1).into(specialIconView);
        }

        // A new rounded rectangle is built on each call and replaces the strip background. The
        // eight radii are x and y pairs for the four corners, all 4 dp here.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(CollectionUtils.resolveColor(color));
        gd.setCornerRadii(new float[]{ ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(4),
                ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(4)});
        specialTimeLayout.setBackgroundDrawable(gd);

    }

    public void setCouponType(String couponType) {
        if (couponTypeView != null) {
            couponTypeView.setText(couponType);
        }
    }

    /**
     * The coupon setters do nothing when the type is 1, because the coupon views were not inflated
     * then.
     */
    public void setCouponPrice(int price) {
        if (preferentialPriceView != null) {
            preferentialPriceView.setText(StringUtils.formatPrice(price));
            fitPriceText();
        }
    }

    public void setCouponPrice(CharSequence characters) {
        if (preferentialPriceView != null) {
            preferentialPriceView.setText(characters);
            fitPriceText();
        }
    }

    /**
     * Runs after every price change so sizing is redone for the new text; ScreenUtils.fitTextSize
     * receives that text and the two fixed numbers shown.
     */
    private void fitPriceText() {
        ScreenUtils.fitTextSize(preferentialPriceView, preferentialPriceView.getText().toString(), 32, 10);
    }

    public void setCouponEndTime(String endTime) {
        if (couponEndTimeView != null) {
            couponEndTimeView.setText(endTime);
        }
    }

    /**
     * The countdown setters do nothing when the type is 2, because countDownLayout was never
     * inflated then.
     */
    public void setCountDownMaxTime(int maxMillis) {
        if (countDownLayout != null) {
            countDownLayout.setMax(maxMillis);
        }
    }

    public void setCountDownProgress(int millis) {
        if (countDownLayout != null) {
            countDownLayout.setProgress(millis);
        }
    }

    /**
     * The int is widened to long for CountDownLayout.updateTime, which renders it as digits.
     */
    public void setCountDownTime(int millis) {
        if (countDownLayout != null) {
            countDownLayout.updateTime(millis);
        }
    }

    public void setBottomSeparatorLineVisible(int visible) {
        bottomSeparatorLine.setVisibility(visible);
    }

    public void setSeparatorMargins() {
        // LayoutParams resolves to LinearLayout.LayoutParams through inheritance. The new params
        // fully replace the separator's old ones: full width, 1 dp tall, with 10 dp side margins.
        LayoutParams p1= new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), 1));
        p1.setMargins(ScreenUtils.dip2px(getContext(),10),0, ScreenUtils.dip2px(getContext(),10), 0);
        bottomSeparatorLine.setLayoutParams(p1);
    }

    public void setCountDownLayoutVisible(int visible) {
        if (countDownLayout != null) {
            countDownLayout.setVisibility(visible);
        }
    }

    /**
     * Shows or hides the coupon block as a whole, unlike setCompensationContainerVisible, which
     * drives the tip strip.
     */
    public void setCouponContainerVisible(int visible) {
        if (compensationContainer != null) {
            compensationContainer.setVisibility(visible);
        }
    }

    public void setCouponHintVisible(int visible) {
        if (couponEndTimeHintView != null) {
            couponEndTimeHintView.setVisibility(visible);
        }
    }

    public void hideSendTypeLayout() {
        // Checks first, so a row that is already GONE is not set again.
        if (sendTypeLayout.getVisibility() != View.GONE) {
            sendTypeLayout.setVisibility(View.GONE);
        }
    }

}
