/*
 * Renders a list of order products as stacked rows inside this vertical layout, one inflated row
 * per product, and returns whether those products carry two or more distinct getNationwide()
 * values. renderProducts clears the old rows, binds each row's image, name, tags, quantity,
 * prices, click handler, failed mark and divider, then appends a single notice row when any
 * product is inactive. The fail-notice listener and the item-clickable flag are read only while
 * rendering, so set them before calling renderProducts or bindProducts. The private bind helpers
 * each fill one part of a row and keep no state of their own.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.bean.ShoppingCart;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.FitWidthImageView;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.helper.AddressStore;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProductsLinearLayout extends LinearLayout {

    /**
     * Pixel height read once in the constructor and passed to the promotion image's setFixedHeight
     * for every row.
     */
    private int secondPromotionHeight;
    /**
     * Pixel height read once in the constructor and applied to the presale description icon in
     * each row that shows one.
     */
    private int productDecIconHeight;
    /**
     * Attached to the notice row only during renderProducts, so a listener set after rendering
     * does not reach a notice that is already shown.
     */
    private OnClickListener failNoticeClickListener;
    /**
     * Read by bindItemClick while rows are built; changing it later does not add or remove
     * listeners on rows that already exist.
     */
    private boolean itemClickable = true;

    private int redColor = getResources().getColor(R.color.red_ff);
    private int greyColor = getResources().getColor(R.color.order_color_888888);

    /**
     * Both dimensions are resolved here, before any rendering, so the fixed heights are ready for
     * the first call.
     */
    public ProductsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        secondPromotionHeight = context.getResources().getDimensionPixelSize(R.dimen.order_second_promotion_height);
        productDecIconHeight = getResources().getDimensionPixelSize(R.dimen.order_product_dec_icon_height);
    }

    public void setFailNoticeOnClickListener(OnClickListener listener) {
        this.failNoticeClickListener = listener;
    }

    /**
     * Same as renderProducts with a single price and filterType -1, so the promotion image,
     * delivery tag and presale block keep their layout defaults.
     */
    public boolean bindProducts(List<OrderProduct> products) {
        return renderProducts(products, false, -1);
    }

    /**
     * @param showDownPrice 是否展示底价对比，为false时展示1种价格
     * @param filterType 为0时展示促销图、配送标签和预售描述
     * @return 商品的配送类型是否有2种及以上
     */
    public boolean renderProducts(List<OrderProduct> products, boolean showDownPrice, int filterType) {
        // Clearing first makes each call replace the previous rows and any earlier fail notice
        // instead of adding to them.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The set keeps one entry per distinct nationwide value, so its size gives the count of
        // delivery kinds. For values 1, 2, 1 it holds {1, 2}, size 2, and the method returns true;
        // for 3, 3 it holds {3} and returns false.
        Set<Integer> nationwideList = new LinkedHashSet<>();
        boolean hasFailedProduct = false;
        int i = 0;
        // For an empty list this is -1 and the loop never runs, so no rows are added, no notice is
        // shown and the result is false.
        int lastIndex = products.size() - 1;
        for (OrderProduct product : products) {
            // The row is inflated against this layout so it gets this layout's LayoutParams, but
            // it is not attached yet; addView below attaches it after it is fully bound.
            View itemView = inflater.inflate(R.layout.order_item_confirm_product_detail, this, false);
            loadImage((ImageView) itemView.findViewById(R.id.iv_product_img), product.getImage());
            // Only filterType 0 binds the promotion image and the delivery tag; any other value,
            // such as the -1 from bindProducts, leaves both views as inflated.
            if (filterType == 0) {
                FitWidthImageView ivPromo = (FitWidthImageView) itemView.findViewById(R.id.iv_second_promotion);
                ivPromo.setFixedHeight(secondPromotionHeight);
                ivPromo.setImageUrl(product.getPromoteTag());
                bindNationwideTag((TextView) itemView.findViewById(R.id.iv_product_tag), product);
            }
            ((TextView) itemView.findViewById(R.id.tv_product_name)).setText(product.getName());
            TextView tvMsg = (TextView) itemView.findViewById(R.id.tv_product_msg);
            bindPromotionTag(tvMsg, product);
            ((TextView) itemView.findViewById(R.id.tv_product_unit)).setText(product.getUnit());
            ((TextView) itemView.findViewById(R.id.tv_product_detail_count)).setText(String.format("X%s", product.getQuantity()));
            TextView upPriceFlag = (TextView) itemView.findViewById(R.id.ptv_up_price_flag);
            PriceTextView upPrice = (PriceTextView) itemView.findViewById(R.id.ptv_up_price);

            // With showDownPrice the upper slot holds the strike price and the lower slot the
            // better price. Without it the lower container is hidden and the better price moves
            // into the upper slot.
            if (showDownPrice) {
                itemView.findViewById(R.id.ll_down_price_container).setVisibility(VISIBLE);
                TextView downPriceFlag = (TextView) itemView.findViewById(R.id.ptv_down_price_flag);
                PriceTextView downPrice = (PriceTextView) itemView.findViewById(R.id.ptv_down_price);
                bindStrikePrice(upPriceFlag, upPrice, product);
                bindBetterPrice(downPriceFlag, downPrice, product);

                // The upper pair is struck through only when getStrike() is 1; any other value
                // clears the flag.
                setStrikeThrough(upPriceFlag, upPrice, product.getStrike());

                // When getIsPresent() is 1, the better price in the lower slot is struck through
                // and greyed, overriding the colors bindBetterPrice set.
                if (product.getIsPresent() == 1) {
                    setStrikeThrough(downPriceFlag, downPrice, 1);
                    downPriceFlag.setTextColor(getResources().getColor(R.color.order_color_969696));
                    downPrice.setTextColor(getResources().getColor(R.color.order_color_969696));
                }
            } else {
                itemView.findViewById(R.id.ll_down_price_container).setVisibility(GONE);
                bindBetterPrice(upPriceFlag, upPrice, product);

                // Same override as in the two-price branch, applied to the upper slot because it
                // now holds the better price.
                if (product.getIsPresent() == 1) {
                    setStrikeThrough(upPriceFlag, upPrice, 1);
                    upPriceFlag.setTextColor(getResources().getColor(R.color.order_color_969696));
                    upPrice.setTextColor(getResources().getColor(R.color.order_color_969696));
                }
            }

            // The tag style is chosen in priority order: getIsPresent() 1 wins over
            // getVipExclusive() 1, and everything else gets the default style.
            if (product.getIsPresent() == 1) {
                tvMsg.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_shape_corner_2_49b5fb));
                tvMsg.setTextColor(getResources().getColor(R.color.white));
            } else if (product.getVipExclusive() == 1) {
                tvMsg.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_shape_vip_tag_conner_shopcart));
                tvMsg.setTextColor(getResources().getColor(R.color.order_color_E7AB21));
            } else {
                tvMsg.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_shape_corners_2_c6));
                tvMsg.setTextColor(getResources().getColor(R.color.white));
            }


            bindItemClick(itemView, product);
            View failedMark = itemView.findViewById(R.id.v_fail_mark);
            // An inactive product shows the failed overlay and sets the flag that adds the notice
            // row after the loop.
            if (product.isActiveItem()) {
                failedMark.setVisibility(GONE);
            } else {
                failedMark.setVisibility(VISIBLE);
                hasFailedProduct = true;
            }
            // Only the last row hides its divider. With three products, rows 0 and 1 show it and
            // row 2 hides it.
            itemView.findViewById(R.id.v_product_divider).setVisibility(i == lastIndex? GONE: VISIBLE);


            if (filterType == 0) {
                // The presale block appears only for filterType 0 with non-empty presale text. If
                // the text is present but the image URL is empty, the icon is hidden while the
                // text still shows.
                boolean showDesc = !StringUtils.isEmpty(product.getPresale_text());
                View vProductDescDivider = itemView.findViewById(R.id.v_product_desc_divider);
                View vProductDescContainer = itemView.findViewById(R.id.v_product_desc_container);
                if (showDesc) {
                    vProductDescDivider.setVisibility(VISIBLE);
                    vProductDescContainer.setVisibility(VISIBLE);

                    FitWidthImageView productDescIcon = (FitWidthImageView) itemView.findViewById(R.id.iv_product_desc_icon);
                    productDescIcon.setFixedHeight(productDecIconHeight);
                    if (!StringUtils.isEmpty(product.getPresale_img_url())) {
                        productDescIcon.setImageUrl(product.getPresale_img_url());
                    } else {
                        productDescIcon.setVisibility(View.GONE);
                    }
                    ((TextView) itemView.findViewById(R.id.tv_product_desc_msg)).setText(product.getPresale_text());
                } else {
                    vProductDescDivider.setVisibility(GONE);
                    vProductDescContainer.setVisibility(GONE);
                }
            }

            this.addView(itemView);

            // Recorded for every product, inactive ones included, so failed items also count
            // toward the returned flag.
            nationwideList.add(product.getNationwide());
            i++;
        }

        // The notice is inflated once, after the loop, so it always sits below the last product
        // row.
        if (hasFailedProduct) {
            View ivFailNotice = inflate(getContext(), R.layout.order_item_clear_the_sold_out, null);
            TextView tv = (TextView) ivFailNotice.findViewById(R.id.tv_clear_sell_out);
            // OR-ing keeps the paint's existing flags and only adds the underline.
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            if (failNoticeClickListener != null) {
                tv.setOnClickListener(failNoticeClickListener);
            }
            this.addView(ivFailNotice);

        }
        return nationwideList.size() >= 2;
    }

    /**
     * Uses the itemClickable value current at render time; when it is false the row gets no
     * listener at all.
     */
    private void bindItemClick(View iv, final OrderProduct orderProduct) {
        if (itemClickable) {
            iv.setOnClickListener(new DefaultItemClickListener(orderProduct));
        }
    }

    @NBSInstrumented
    private class DefaultItemClickListener implements OnClickListener {
        private OrderProduct product;

        public DefaultItemClickListener(OrderProduct orderProduct) {
            product = orderProduct;
        }

        @Override
        public void onClick(View v) {
            // The trace enter and exit calls bracket the whole handler, and every path reaches the
            // exit call.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (product != null && !StringUtils.isEmpty(product.getSku())) {
                if(product.getOrderType() != 5){
                    AddressStore.startProductDetail(getContext(), product.getSku());
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Fills a name/price pair from the product's strike-balance fields and their formatted colors;
     * strike-through is handled separately by setStrikeThrough.
     */
    private void bindStrikePrice(TextView flag, PriceTextView price, OrderProduct product) {
        flag.setTextColor(product.getFormatStrikeBalanceNameColor());
        flag.setText(product.getStrikeBalanceName());

        price.setTextColor(product.getFormatStrikeBalancePriceColor());
        price.setPriceWithRMB(product.getStrikeBalancePrice());
    }

    /**
     * Only the strike-through flag is toggled: a value of 1 adds it, any other value clears it.
     */
    private void setStrikeThrough(TextView nameView, PriceTextView priceView, int isShow) {
        if (isShow == 1) {
            priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            nameView.getPaint().setFlags(nameView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            priceView.getPaint().setFlags(priceView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            nameView.getPaint().setFlags(nameView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * For any nationwide value other than 5, the pair shows the better-balance name and price with
     * their colors. For 5, the name view shows the exchange value in its own color and the price
     * text is emptied.
     */
    private void bindBetterPrice(TextView nameView, PriceTextView priceView, OrderProduct product) {
        if (product.getNationwide() != 5) {
            nameView.setTextColor(product.getFormatBetterBalanceNameColor());
            nameView.setText(product.getBetterBalanceName());
            priceView.setTextColor(product.getFormatBetterBalancePriceColor());
            priceView.setPriceWithRMB(product.getBetterBalancePrice());
        } else {
            // Made visible explicitly, since in this branch the name view carries the only text of
            // the pair.
            nameView.setVisibility(VISIBLE);
            nameView.setText(product.getExchangeValue()); //兑换商品
            priceView.setText("");
            nameView.setTextColor(product.getFormateExchangevalueColor());
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView imageView, String url) {
        // An empty or null URL skips loading, leaving whatever image the layout defines.
        if (!StringUtils.isEmpty(url)) {
            ImageLoader.with(getContext()).load(url).into(imageView);
        }
    }

    /**
     * 设置促销标签
     */
    private void bindPromotionTag(TextView tvMsg, ShoppingCart shoppingCart) {
        // Takes the ShoppingCart type so any cart item can be passed. An empty tag hides the view,
        // so no blank tag takes space.
        if (!StringUtils.isEmpty(shoppingCart.getPromotionTag())) {
            tvMsg.setText(shoppingCart.getPromotionTag());
            tvMsg.setVisibility(VISIBLE);
        } else {
            tvMsg.setVisibility(GONE);
        }
    }

    /**
     * 加载小图上的配送类型标签
     */
    private void bindNationwideTag(TextView tvProductTag, ShoppingCart shoppingCart) {
        // getOrderType() 2 is checked first and overrides every nationwide value; this check
        // applies only to OrderProduct instances.
        if (shoppingCart instanceof OrderProduct
                && ((OrderProduct) shoppingCart).getOrderType() == 2) {
            tvProductTag.setText("团购");
            return;
        }
        if (shoppingCart.getNationwide() == 1) {
            tvProductTag.setText("全国送");
        } else if (shoppingCart.getNationwide() == 2) {
            tvProductTag.setText("2小时达");
        } else if (shoppingCart.getNationwide() == 3) {
            tvProductTag.setText("次日达");
        } else if (shoppingCart.getNationwide() == 5) {
            tvProductTag.setText("积分兑换");
        } else if (shoppingCart.getNationwide() == 6) {
            tvProductTag.setText("预售");
        } else {
            // Any other value uses INVISIBLE rather than GONE, so the tag's space on the image is
            // kept.
            tvProductTag.setVisibility(INVISIBLE);
        }
    }

    /**
     * Affects only rows built by later renderProducts calls.
     */
    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }
}
