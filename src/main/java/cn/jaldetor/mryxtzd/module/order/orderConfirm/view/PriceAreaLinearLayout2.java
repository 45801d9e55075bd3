/*
 * Builds the price-breakdown rows of order confirmation from AbsDisplayList items.
 * setPriceAreaContent clears all children, inflates one row per non-null item chosen by its type
 * string, and then appends a total-fee row when one is given. Clickable rows report their query
 * type to PriceAreaItemClickListener. Promotion rows expand to show their sub-promotions and
 * notify PromotionsOpenedListener when opened. fromSource and the item click listener must be set
 * before filling, because both are read while rows are bound; the promotions listener is read at
 * click time.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.lib.image.callback.Target;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.AbsDisplayList;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PriceAreaLinearLayout2 extends LinearLayout {

    private PriceTextView totalFeePriceText;
    private TextView totalFeeNameText;
    private View integralContainer;
    private TextView integralText;
    private View integralDivider;
    private PriceAreaItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private View totalFeeContainer;
    /**
     * 0 shows the postage tip on fee rows. 0 or 1 hides the divider in the total-fee row.
     */
    private int fromSource = 0;
    private PromotionsOpenedListener openPromotionsListener;

    public PriceAreaLinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null item leaves the views unchanged. The title gets a ": " suffix, and the amount is
     * shown through setPriceWithRMB, each in its formatted colour.
     */
    public static void bindPriceItem(AbsDisplayList priceItem, TextView nameText, PriceTextView totalPrice) {
        if (priceItem != null) {
            nameText.setTextColor(priceItem.getFormatTitleColor());
            nameText.setText(priceItem.getTitle() + ": ");
            totalPrice.setPriceWithRMB(priceItem.getAmount());
            totalPrice.setTextColor(priceItem.getFormatAmountColor());

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        integralContainer = findViewById(R.id.ll_integral_container);
        integralText = (TextView) findViewById(R.id.ptv_integral);
        integralDivider = findViewById(R.id.v_integral_divider);
    }

    public void setPriceAreaContent(List<? extends AbsDisplayList> priceAreaItems, AbsDisplayList totalFee, int point, String integralDesc) {
        // Always fills in the clickable mode, so order rows can react to taps.
        fillPriceArea(priceAreaItems, totalFee, point, integralDesc, false);

    }

    public void setFromSource(int from) {
        this.fromSource = from;
    }

    private void fillPriceArea(List<? extends AbsDisplayList> priceAreaItems, AbsDisplayList totalFee, int point, String integralDesc, boolean isForSC) {
        // The inflater is refreshed from the current context on each fill.
        inflater = LayoutInflater.from(getContext());
        if (!isForSC) {
            setOrderPriceAreaContent(priceAreaItems);
        } else {
            setSCPriceAreaContent(priceAreaItems);
        }
        setTotalFee(totalFee);

    }

    private void setTotalFee(AbsDisplayList totalFee) {
        if (totalFee != null) {
            // The total-fee row is inflated once and reused. Re-adding it works because
            // addPriceItems has just removed all children, which detaches it from this view first;
            // setTotalFee must therefore follow addPriceItems.
            if (totalFeeContainer == null) {
                totalFeeContainer = inflater.inflate(R.layout.order_item_total_fee_order, this, false);
                totalFeeNameText = (TextView) totalFeeContainer.findViewById(R.id.tv_all_price_name);
                totalFeePriceText = (PriceTextView) totalFeeContainer.findViewById(R.id.ptv_all_price_final);
            }
            addView(totalFeeContainer);

            if (fromSource == 0 || fromSource == 1) {
                // For any other fromSource value, the divider keeps its inflated visibility.
                totalFeeContainer.findViewById(R.id.v_price_area_divider).setVisibility(GONE);
            }
            bindPriceItem(totalFee, totalFeeNameText, totalFeePriceText);
        }
    }

    private void setSCPriceAreaContent(List<? extends AbsDisplayList> items) {
        addPriceItems(items, false);
    }

    private void setOrderPriceAreaContent(List<? extends AbsDisplayList> priceAreaItems) {
        addPriceItems(priceAreaItems, true);
    }

    /**
     * Matching is case-insensitive. "totalPrice" gives a total row, "promotion" an expandable row,
     * "freight" and "shippingExtraFee" a fee row, and "payPrice" a real-pay row. "coupon",
     * "redPacket" and any other type fall back to the coupon row. Example: types totalPrice,
     * coupon, freight, payPrice add four rows in that order. Null items are skipped, and an empty
     * list leaves only the total-fee row, if any.
     */
    private void addPriceItems(List<? extends AbsDisplayList> items, boolean isClickable) {
        removeAllViews();
        if (!CollectionUtils.isEmpty(items)) {
            for (AbsDisplayList item : items) {
                if (item != null) {
                    View priceAreaItemView;
                    if ("totalPrice".equalsIgnoreCase(item.getType())) {
                        priceAreaItemView = createTotalView(item);
                    } else if ("promotion".equalsIgnoreCase(item.getType())) {
                        priceAreaItemView = createPromotionView(isClickable, item);
                    } else if ("coupon".equalsIgnoreCase(item.getType())) {
                        priceAreaItemView = createCouponView(isClickable, item);
                    } else if ("redPacket".equalsIgnoreCase(item.getType())) {
                        priceAreaItemView = createCouponView(isClickable, item);
                    } else if ("payPrice".equalsIgnoreCase(item.getType())) {
                        priceAreaItemView = createRealPayView(item);
                    } else if ("freight".equalsIgnoreCase(item.getType())) {
                        priceAreaItemView = createPostFeeView(isClickable, item);
                    } else if ("shippingExtraFee".equalsIgnoreCase(item.getType())) {
                        priceAreaItemView = createPostFeeView(isClickable, item);
                    } else {
                        priceAreaItemView = createCouponView(isClickable, item);
                    }
                    addView(priceAreaItemView);
                }

            }


        }
    }


    private View createPromotionView(boolean isClickable, final AbsDisplayList item) {
        View priceAreaItemPromotionView = inflater.inflate(R.layout.order_item_price_area_promotion, this, false);
        // The promotion layout wraps a normal price row, its sub-promotion container and two
        // dividers.
        View promotionItemVew = priceAreaItemPromotionView.findViewById(R.id.fl_item_price_area2);
        final ViewGroup subPromotionContainerView = (ViewGroup) priceAreaItemPromotionView.findViewById(R.id.ll_price_area_sub_promotions);
        final ImageView arrowView = (ImageView) promotionItemVew.findViewById(R.id.v_to_right);
        // 普通的价格区域item
        item.setWithLine(0);
        bindPriceItemView(isClickable, item, promotionItemVew);
        subPromotionContainerView.removeAllViews();
        // 是否需要显示下拉箭头
        if (CollectionUtils.isEmpty(item.getSubPromotion())) {
            arrowView.setVisibility(View.GONE);
            subPromotionContainerView.setVisibility(View.GONE);
            priceAreaItemPromotionView.findViewById(R.id.v_price_area_divider).setVisibility(View.GONE);
            priceAreaItemPromotionView.findViewById(R.id.v_price_area_promotion_bottom_divider).setVisibility(View.GONE);
        } else {
            priceAreaItemPromotionView.findViewById(R.id.v_price_area_divider).setVisibility(View.GONE);
            priceAreaItemPromotionView.findViewById(R.id.v_price_area_promotion_bottom_divider).setVisibility(View.VISIBLE);
            arrowView.setImageResource(R.drawable.order_ic_to_down_order);
            arrowView.setVisibility(CollectionUtils.isEmpty(item.getSubPromotion())?View.GONE:View.VISIBLE);
            // The click toggles the container. Visible becomes hidden with a down arrow; anything
            // else becomes visible with an up arrow, and only that opening case notifies the
            // listener.
            promotionItemVew.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (subPromotionContainerView.getVisibility() == VISIBLE) {
                        subPromotionContainerView.setVisibility(GONE);
                        arrowView.setImageResource(R.drawable.order_ic_to_down_order);
                    } else {
                        subPromotionContainerView.setVisibility(VISIBLE);
                        arrowView.setImageResource(R.drawable.order_ic_to_up_order);
                        if (openPromotionsListener != null) {
                            openPromotionsListener.onPromotionsOpened();
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 构造子促销活动的view
            for (AbsDisplayList subPromotion : item.getSubPromotion()) {
                View subPromotionItemView = createSubPromotionView(subPromotion, subPromotionContainerView);
                subPromotionContainerView.addView(subPromotionItemView);
            }
        }
        return priceAreaItemPromotionView;
    }

    private View createPostFeeView(boolean isClickable, final AbsDisplayList item) {
        View postFreeItemView = inflater.inflate(R.layout.order_item_price_area_post_fee, this, false);
        TextView nameText = (TextView) postFreeItemView.findViewById(R.id.tv_price_area_hint);
        final TextView msgText = (TextView) postFreeItemView.findViewById(R.id.tv_price_area_msg);
        PriceTextView priceText = (PriceTextView) postFreeItemView.findViewById(R.id.ptv_price_area_value);
        nameText.setText(item.getTitle());
        nameText.setTextColor(item.getFormatTitleColor());
        // Only fromSource 0 shows the postage tip, in its own colour.
        if (fromSource != 0) {
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(item.getPostageTip());
            msgText.setTextColor(item.getPostageTipColor());
        }
        priceText.setText(item.getPostageTip());
        // The price text ends up holding the amount text, in the formatted amount colour.
        priceText.setText(item.getAmountText());
        priceText.setTextColor(item.getFormatAmountColor());
        return postFreeItemView;
    }

    private View createRealPayView(AbsDisplayList item) {
        View realPayView = inflater.inflate(R.layout.order_item_price_area_real_pay, this, false);
        TextView nameText = (TextView) realPayView.findViewById(R.id.tv_price_area_name);
        PriceTextView priceText = (PriceTextView) realPayView.findViewById(R.id.ptv_price_area_value);
        nameText.setText(item.getTitle());
        nameText.setTextColor(item.getFormatTitleColor());
        // An empty amount text falls back to the item's value, so the row always shows some
        // figure.
        if (!StringUtils.isEmpty(item.getAmountText())) {
            priceText.setText(item.getAmountText());
        } else {
            priceText.setText(item.getValue());
        }
        priceText.setTextColor(item.getFormatAmountColor());
        return realPayView;
    }

    private View createSubPromotionView(AbsDisplayList subPromotion, ViewGroup subPromotionContainerView) {
        View subPromotionView = inflater.inflate(R.layout.order_item_price_area_sub_promotion, subPromotionContainerView,false);
        TextView nameText = (TextView) subPromotionView.findViewById(R.id.tv_price_area_name);
        PriceTextView priceText = (PriceTextView) subPromotionView.findViewById(R.id.ptv_price_area_value);
        nameText.setText(subPromotion.getTitle());
        nameText.setTextColor(subPromotion.getFormatTitleColor());
        // Uses the same fallback as the real-pay row: amount text first, otherwise the value.
        if (!StringUtils.isEmpty(subPromotion.getAmountText())) {
            priceText.setText(subPromotion.getAmountText());
        } else {
            priceText.setText(subPromotion.getValue());
        }
        priceText.setTextColor(subPromotion.getFormatAmountColor());
        return subPromotionView;
    }

    public void setCouponPromotion(String couponPromotion) {
        // Inserted as the second child, so at least one row must exist already. The next
        // setPriceAreaContent removes it through removeAllViews.
        TextView couponPromotionTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.order_item_shopping_cart_coupon_promotion, this, false);
        couponPromotionTextView.setText(couponPromotion);
        addView(couponPromotionTextView, 1);
    }

    private View createTotalView(AbsDisplayList item) {
        View priceAreaItemView;
        priceAreaItemView = inflater.inflate(R.layout.order_item_price_area_total, this, false);
        final TextView totalPriceName = (TextView) priceAreaItemView.findViewById(R.id.tv_total_price_hint_new);
        final PriceTextView totalPriceValue = (PriceTextView) priceAreaItemView.findViewById(R.id.tv_total_price_new);
        final TextView includeFreightTag = (TextView) priceAreaItemView.findViewById(R.id.tv_total_price_tips);

        totalPriceName.setText(item.getTitle());
        totalPriceName.setTextColor(item.getFormatTitleColor());
        totalPriceValue.setText(item.getAmountText());
        totalPriceValue.setTextColor(item.getFormatAmountColor());
        // The freight tip appears only when non-empty, with the tip's own colour; otherwise it is
        // hidden.
        if (TextUtils.isEmpty(item.getTip())) {
            includeFreightTag.setVisibility(GONE);
        } else {
            includeFreightTag.setVisibility(VISIBLE);
            includeFreightTag.setText(item.getTip());
            includeFreightTag.setTextColor(item.getTipColor());
        }
        return priceAreaItemView;
    }

    @NonNull
    private View createCouponView(boolean isClickable, AbsDisplayList item) {
        View priceAreaItemView;
        priceAreaItemView = inflater.inflate(R.layout.order_item_price_area2, this, false);
        // The row's own divider is hidden so that stacked rows carry no line between them.
        priceAreaItemView.findViewById(R.id.v_price_area_divider).setVisibility(View.GONE);
        // 普通的价格区域item
        bindPriceItemView(isClickable, item, priceAreaItemView);
        return priceAreaItemView;
    }

    private void bindPriceItemView(boolean isClickable, final AbsDisplayList item, View itemView) {
        final PriceTextView priceText = (PriceTextView) itemView.findViewById(R.id.ptv_price_area_value);
        final TextView nameText = (TextView) itemView.findViewById(R.id.tv_price_area_name);
        nameText.setText(item.getTitle());
        nameText.setTextColor(item.getFormatTitleColor());
        // The icon loads asynchronously. When the bitmap arrives, it is placed left of the title
        // at 16 dp square with 5 dp padding. Without an icon, the title stays plain.
        if (!StringUtils.isEmpty(item.getIcon())) {
            ImageLoader.with(getContext()).load(item.getIcon()).into(new Target<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, ScreenUtils.dp2px(16), ScreenUtils.dp2px(16));
                    nameText.setCompoundDrawables(drawable, null, null, null);
                    nameText.setCompoundDrawablePadding(ScreenUtils.dp2px(5));
                }
            });
        }
        if (isClickable) {
            bindClickableItem(itemView, priceText, item);
        } else {
            bindAmount(priceText, item);
        }
        // The amount colour is applied after either binding path, whatever the visibility.
        priceText.setTextColor(item.getFormatAmountColor());
    }

    private void bindAmount(PriceTextView priceText, AbsDisplayList item) {
        // For non-integral items, the amount text is shown when present and the price view is
        // hidden when it is empty. For integral items, the value is shown without changing
        // visibility.
        if (!item.isIntegral()) {
            if (!StringUtils.isEmpty(item.getAmountText())) {
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(item.getAmountText());
            } else {
                priceText.setVisibility(View.GONE);
            }
        } else {
            priceText.setText(item.getValue());
        }
    }

    /**
     * 绑定可点击的item
     */
    private void bindClickableItem(View itemView, PriceTextView priceText, final AbsDisplayList item) {
        // Non-integral items keep the inflated price text when the amount text is empty. A
        // selectable flag of 1 shows the arrow and attaches a click only if a listener is set at
        // bind time. Other flag values hide the arrow and clear any click. Integral items show
        // their value and leave the arrow and click as inflated.
        if (!item.isIntegral()) {
            if (!StringUtils.isEmpty(item.getAmountText())) {
                priceText.setText(item.getAmountText());
            }
            if (item.getCanSelect() == 1) {
                itemView.findViewById(R.id.v_to_right).setVisibility(View.VISIBLE);
                if (itemClickListener != null) {
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // The field is read at click time, so a listener replaced after
                            // binding receives the event.
                            itemClickListener.onPriceAreaItemClick(item.getQueryType());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            } else {
                itemView.findViewById(R.id.v_to_right).setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            }
        } else {
            priceText.setText(item.getValue());
        }
    }

    public void setItemClickListener(PriceAreaItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnOpenPromotionsClick(PromotionsOpenedListener listener) {
        openPromotionsListener = listener;
    }

    public interface PriceAreaItemClickListener {
        void onPriceAreaItemClick(int queryType);
    }

    public interface PromotionsOpenedListener {
        void onPromotionsOpened();
    }
}
