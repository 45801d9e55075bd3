/*
 * Lists a product's vouchers in a RecyclerView, with one of two card layouts per voucher. The
 * voucher's type string picks the layout: "packet" gives a red-packet card, while "product" and
 * any other string give a coupon card, because the default view type is 0. Each holder fills its
 * card on bind, sets every data-driven visibility both ways, and sets new click handlers that
 * carry the current voucher. Button clicks go to the one PromotionClickListener passed in at
 * construction, which every holder shares.
 */
package cn.jaldetor.mryxtzd.module.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.PromotionInfo;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ProductDetailPrefrentailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_RED_PACKET = 1;
    private static final int TYPE_COUPON = 0;
    private List<PromotionInfo.VoucherInfo> vouchers;
    private String validText;
    private String arriveText;
    private LayoutInflater inflater;
    private PromotionClickListener promotionListener;
    private String currencyUnit;

    public ProductDetailPrefrentailAdapter(Context context, PromotionClickListener listener){
        inflater = LayoutInflater.from(context);
        // The three strings are read once and handed to every holder. validText becomes each
        // holder's endUnit, arriveText its timeSeparator and currencyUnit its pricePrefix.
        validText = context.getResources().getString(R.string.product_valid);
        arriveText = context.getResources().getString(R.string.product_time_arrive);
        currencyUnit = context.getResources().getString(R.string.product_RMB);
        this.promotionListener = listener;
    }

    public void setVouchers(List<PromotionInfo.VoucherInfo> vouchers){
        // Keeps the caller's list, not a copy, then redraws every row.
        this.vouchers = vouchers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The size check keeps an out-of-range position from throwing. Such positions, and
        // vouchers with any other type string, fall to super.getItemViewType, which returns 0, the
        // same value as TYPE_COUPON.
        if(vouchers != null && vouchers.size()>position) {
            // Putting the literal first makes a null type string fall through instead of throwing.
            if ("product".equals(vouchers.get(position).getVoucherTypeIden())) {
                return TYPE_COUPON;
            } else if ("packet".equals(vouchers.get(position).getVoucherTypeIden())) {
                return TYPE_RED_PACKET;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_RED_PACKET){
            // Rows are inflated with a null parent, so the layout_ attributes on the item root in
            // the XML are not applied.
            View view = inflater.inflate(R.layout.product_preferentail_redpacket_item,null,false);
            holder = new RedPacktViewHolder(view,validText,arriveText,currencyUnit,promotionListener);
        }else if(viewType == TYPE_COUPON) {
            View view = inflater.inflate(R.layout.product_preferentail_coupon_item,null,false);
            holder = new CouponViewHolder(view,validText,arriveText,currencyUnit,promotionListener);
        }else{
            // A bare View with no content, for any view type other than the two above.
            holder = new EmptViewHolder(new View(inflater.getContext()));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The voucher is read before the holder is checked, so the position must be within
        // vouchers.
        PromotionInfo.VoucherInfo entity = vouchers.get(position);
        if(holder instanceof RedPacktViewHolder){
            ((RedPacktViewHolder) holder).bind(entity);
        }else if(holder instanceof CouponViewHolder){
            ((CouponViewHolder) holder).bind(entity);
        }
    }

    @Override
    public int getItemCount() {
        return vouchers!=null? vouchers.size() : 0;
    }

    public static class EmptViewHolder extends RecyclerView.ViewHolder{
        public EmptViewHolder(View itemView){
            super(itemView);
        }
    }

    /**
     * Fills a red-packet card with the name, class description, amount, content and valid-period
     * line, plus claim and show-product buttons whose visibility follows the claimed state.
     */
    public static class RedPacktViewHolder extends RecyclerView.ViewHolder{
        private PromotionClickListener listener;
        private ImageView stateIcon;
        private TextView vipButton;
        private TextView  ticketButton,showProductButton;
        private TextView contentView;
        private TextView endTimeView;
        private TextView nameView;
        private TextView bribeView;
        private TextView bribeUnitView;
        private TextView bottomDescView;
        private TextView classDescView;
        private String endUnit;
        private String timeSeparator;
        private String pricePrefix;


        public RedPacktViewHolder(View itemView,String endUnit,String timeSeparator,
                                  String pricePrefix,PromotionClickListener listener){
            super(itemView);
            this.endUnit = endUnit;
            this.timeSeparator =timeSeparator;
            this.pricePrefix = pricePrefix;
            this.listener = listener;
            contentView = (TextView)itemView.findViewById(R.id.tv_coupon_content);
            endTimeView = (TextView)itemView.findViewById(R.id.tv_coupon_end_time);
            nameView = (TextView)itemView.findViewById(R.id.tv_coupon_name);
            bribeView = (TextView)itemView.findViewById(R.id.iv_bribe);
            bribeUnitView = (TextView)itemView.findViewById(R.id.tv_bribe_unit);
            bottomDescView = (TextView)itemView.findViewById(R.id.tv_bottom_descript);
            ticketButton = (TextView)itemView.findViewById(R.id.tv_product_preferentail_get_ticket);
            showProductButton = (TextView)itemView.findViewById(R.id.tv_product_preferentail_show_product);
            stateIcon = (ImageView)itemView.findViewById(R.id.iv_have_get_tag);
            vipButton = (TextView)itemView.findViewById(R.id.tv_to_open_vip);
            classDescView = (TextView)itemView.findViewById(R.id.tv_coupen_class_desc);
        }

        /**
         * Every view shown or hidden by the data is set both ways, because holders are recycled
         * between vouchers.
         */
        public void bind(PromotionInfo.VoucherInfo info){
            if (!TextUtils.isEmpty(info.getVoucherName())) {
                nameView.setText(info.getVoucherName());
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(info.getClassDesc())) {
                classDescView.setVisibility(View.VISIBLE);
                classDescView.setText(info.getClassDesc());
            } else {
                classDescView.setVisibility(View.GONE);
            }
            // Builds "start separator end unit" with single spaces: a start "S" and an end "E"
            // give "S <timeSeparator> E <endUnit>". A null time is appended as the text "null".
            StringBuffer sb = new StringBuffer();
            sb.append(info.getStartTime()).append(" ")
                    .append(timeSeparator)
                    .append(" ")
                    .append(info.getEndTime())
                    .append(" ")
                    .append(endUnit);
            bottomDescView.setText(sb.toString());
            // Each bind gives nameView new wrap-content params with a zero right margin, which
            // replace the params from the layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int)DensityUtils.dp2px(itemView.getContext(),0f);
            nameView.setLayoutParams(params);

            // The amount is formatted without the currency prefix; the coupon card puts
            // pricePrefix in front of its amount.
            String bribe = StringUtils.formatPrice(info.getPreferentialPrice());
            bribeView.setText(bribe);
            contentView.setText(info.getContent());
            // Handlers are set again on every bind, so each one captures this bind's voucher; one
            // left from an earlier bind would report another voucher after recycling. Each handler
            // sits between the trace engine's enter and exit calls.
            ticketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // With a null listener the click does nothing beyond tracing.
                    if (listener != null) {
                        listener.onGetTicket(info);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            showProductButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     NBSEventTraceEngine.onClickEventEnter(v, this);
                     if (listener != null) {
                         listener.onShowProduct(info);
                     }
                     NBSEventTraceEngine.onClickEventExit();
                 }
            });

            vipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // A claimed voucher shows the show-product button and the claimed icon; an unclaimed
            // one shows only the claim button.
            if(info.isReceiveStatus()){
                setButtonsVisible(false,true);
                stateIcon.setVisibility(View.VISIBLE);
            }else{
                setButtonsVisible(true,false);
                stateIcon.setVisibility(View.GONE);
            }
        }

        /**
         * True maps to VISIBLE and false to GONE, so a hidden button takes no space.
         */
        private void setButtonsVisible(boolean showTicket,boolean showProduct){
            if(showTicket) {
                ticketButton.setVisibility(View.VISIBLE);
            }else{
                ticketButton.setVisibility(View.GONE);
            }

            if(showProduct) {
                showProductButton.setVisibility(View.VISIBLE);
            }else{
                showProductButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills a coupon card. Product vouchers show a product block with a tag label; any other
     * voucher shows the price view, filled from its description or its amount.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder{
        private PriceTextView priceView;
        private TextView contentView;
        private TextView endTimeView;
        private ImageView stateIcon;

        private View containerLayout;
        private TextView vipButton;
        private TextView ticketButton;
        private TextView showProductButton;

        private View productContainer;
        private TextView nameView;
        private ImageView imageView;
        private TextView imageDescView;
        private TextView classDescView;

        private PromotionClickListener listener;
        private String endUnit;
        private String timeSeparator;
        private String pricePrefix;

        public CouponViewHolder(View itemView,String endUnit,String timeSeparator,
                                String pricePrefix, PromotionClickListener listener){
            super(itemView);
            this.endUnit = endUnit;
            this.timeSeparator =timeSeparator;
            this.pricePrefix = pricePrefix;
            this.listener = listener;
            priceView = (PriceTextView)itemView.findViewById(R.id.tv_coupon_preferential_price);
            contentView = (TextView)itemView.findViewById(R.id.tv_coupon_content);
            endTimeView = (TextView)itemView.findViewById(R.id.tv_coupon_end_time);
            stateIcon = (ImageView)itemView.findViewById(R.id.iv_coupon_state);
            nameView = (TextView)itemView.findViewById(R.id.tv_coupon_name);
            imageView = (ImageView)itemView.findViewById(R.id.iv_coupon_image);
            imageDescView = (TextView)itemView.findViewById(R.id.iv_coupon_image_desc);
            productContainer = itemView.findViewById(R.id.fl_coupon_product_container);
            containerLayout = itemView.findViewById(R.id.ll_coupon_container);
            ticketButton = (TextView)itemView.findViewById(R.id.tv_product_preferentail_get_ticket);
            showProductButton = (TextView)itemView.findViewById(R.id.tv_product_preferentail_show_product);
            classDescView = (TextView)itemView.findViewById(R.id.tv_coupen_class_desc);
            vipButton = (TextView)itemView.findViewById(R.id.tv_to_open_vip);
        }

        public void  bind(PromotionInfo.VoucherInfo info){
            // After this call exactly one of the product block and the price view is visible,
            // since each helper shows one and hides the other.
            if ("product".equals(info.getVoucherTypeIden())) {
                bindProductTag(info);
            } else {
                bindDiscountPrice(info);
            }

            if (!TextUtils.isEmpty(info.getVoucherName())) {
                nameView.setText(info.getVoucherName());
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(info.getClassDesc())) {
                classDescView.setVisibility(View.VISIBLE);
                classDescView.setText(info.getClassDesc());
            } else {
                classDescView.setVisibility(View.GONE);
            }

            StringBuffer sb = new StringBuffer();
            sb.append(info.getStartTime()).append(" ")
                    .append(timeSeparator)
                    .append(" ")
                    .append(info.getEndTime())
                    .append(" ")
                    .append(endUnit);
            // The valid-period line has the red-packet card's format but goes to endTimeView.
            endTimeView.setText(sb.toString());

            contentView.setText(info.getContent());
            ticketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onGetTicket(info);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            showProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Unlike the red-packet card, show-product is reported only when the voucher
                    // has a non-empty SKU.
                    if (!StringUtils.isEmpty(info.getProductSku()) && listener != null) {
                        listener.onShowProduct(info);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            vipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            if (info.isReceiveStatus()) {
                setButtonsVisible(false,true);
                stateIcon.setVisibility(View.VISIBLE);
            } else {
                setButtonsVisible(true,false);
                stateIcon.setVisibility(View.GONE);
            }
        }

        private void setButtonsVisible(boolean showTicket,boolean showProduct){
            if(showTicket) {
                ticketButton.setVisibility(View.VISIBLE);
            }else{
                ticketButton.setVisibility(View.GONE);
            }

            if(showProduct) {
                showProductButton.setVisibility(View.VISIBLE);
            }else{
                showProductButton.setVisibility(View.GONE);
            }
        }

        /**
         * Picks one of three price texts. A voucher whose type is "discount" in any letter case
         * and that has a description shows that description large, except its last character. A
         * voucher with an empty description shows pricePrefix plus the formatted amount. Any other
         * description is shown whole at 20dp.
         */
        private void bindDiscountPrice(PromotionInfo.VoucherInfo info){
            productContainer.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            // Sizes are in dp because the second span argument is true. For a 4-character
            // description, lastIndex is 3, so characters 0 to 2 are 32dp and character 3 is 18dp.
            // A "discount" voucher with an empty description goes to the amount branch.
            if("discount".equalsIgnoreCase(info.getVoucherTypeIden()) && info.getVoucherTypeIden().trim().length()>0 && !StringUtils.isEmpty(info.getDescription())){
                if(!StringUtils.isEmpty(info.getDescription())) {
                    int lastIndex = info.getDescription().length()-1;
                    Spannable span = new SpannableString(info.getDescription());
                    AbsoluteSizeSpan bigSize = new AbsoluteSizeSpan(32, true);
                    AbsoluteSizeSpan smallSize = new AbsoluteSizeSpan(18, true);
                    span.setSpan(bigSize, 0, lastIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    span.setSpan(smallSize, lastIndex, info.getDescription().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    priceView.setText(span);
                }
            }
            else if(StringUtils.isEmpty(info.getDescription())){
                //描述语为空时显示优惠价格
                String final_price = pricePrefix+StringUtils.formatPriceValue(info.getPreferentialPrice());
                Spannable span = new SpannableString(final_price);
                AbsoluteSizeSpan smallSize =  new AbsoluteSizeSpan(18,true);
                AbsoluteSizeSpan bigSize =  new AbsoluteSizeSpan(32,true);
                // With a 1-character prefix and an amount formatted as "20", final_price has
                // length 3: index 0 is 18dp, and indexes 1 and 2 are 32dp.
                span.setSpan(smallSize,0,pricePrefix.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(bigSize,pricePrefix.length(),final_price.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                priceView.setText(span);
            }
            else{
                // Reached only when the description is non-empty and the type is not "discount".
                Spannable span = new SpannableString(info.getDescription());
                AbsoluteSizeSpan bigSize =  new AbsoluteSizeSpan(20,true);
                span.setSpan(bigSize,0,info.getDescription().length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(span);
            }
        }

        /**
         * Shows the product block instead of the price view and fills its tag label.
         */
        private void bindProductTag(PromotionInfo.VoucherInfo info){
            productContainer.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(info.getProductVoucherTag())) {
                imageDescView.setVisibility(View.VISIBLE);
                imageDescView.setText(info.getProductVoucherTag());
            }else{
                // INVISIBLE, unlike GONE, keeps the empty label's space in the layout.
                imageDescView.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * A voucher row's buttons: claim the voucher, view the product it is for.
     */
    public interface PromotionClickListener{
        /**
         * Called from the claim button of either card, with that card's voucher.
         */
        void onGetTicket(PromotionInfo.VoucherInfo voucher);

        /**
         * The coupon card calls this only when the voucher has a non-empty SKU; the red-packet
         * card calls it on every tap.
         */
        void onShowProduct(PromotionInfo.VoucherInfo voucher);
    }

}
