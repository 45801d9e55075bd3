/*
 * Lists the products of an order as RecyclerView rows. The constructor copies the given products
 * into the adapter's own list. Each bind sets the image, name, unit with quantity, promotion tag
 * and its styling, promotion image, and the upper and lower VIP price rows with their optional
 * label images. It also sets the sold-out overlay, divider, presale note, prompt image list and
 * click listener. Most views are set in both branches of their condition, so state from a recycled
 * row does not show through. Tapping a row opens product detail through AddressStore by SKU.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.bean.ShoppingCart;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.FitWidthImageView;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.base.widgets.ProductTagLayout;
import cn.jaldetor.mryxtzd.module.base.widgets.VerticalListView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.helper.AddressStore;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailProductListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private List<OrderProduct> products = new ArrayList<>();

    /**
     * The caller's list is copied, so later changes to it are not seen here; null yields an empty
     * adapter.
     */
    public OrderDetailProductListAdapter(Context context, List<OrderProduct> products) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View layout = inflater.inflate(R.layout.order_item_confire_product_list, parent, false);
        return new ViewHolder(layout);
    }

    public void bindViewHolder(ViewHolder holder, int position) {

        OrderProduct product = (OrderProduct) products.get(position);
        String unit = product.getUnit();
        // Example: unit "box" and quantity 3 give "boxX3" on the unit line.
        String numberStr = String.format("X%s", new Object[]{Integer.valueOf(product.getQuantity())});
        ImageLoader.with(this.context).load(product.getImage()).into(holder.productImage);
        String productName = product.getName();
        holder.nameText.setText(productName);
        holder.unitText.setText(unit + numberStr);
        // Only text and visibility are set here; the tag's colours and background are chosen
        // further down from the gift and VIP flags.
        bindPromotionTag(holder.promoTagText, product);

        // promoteTagNew takes precedence over the older promote tag, and at most one of the two
        // images is shown.
        if (!TextUtils.isEmpty(product.promoteTagNew)) {
            holder.promoteTagNewImage.setVisibility(View.VISIBLE);
            holder.secondPromotionImage.setVisibility(View.GONE);

            ImageLoader.with(this.context).load(product.promoteTagNew).into(holder.promoteTagNewImage);
        } else if (!TextUtils.isEmpty(product.getPromoteTag())) {
            holder.promoteTagNewImage.setVisibility(View.GONE);
            holder.secondPromotionImage.setVisibility(View.VISIBLE);
            holder.secondPromotionImage.loadImage(product.getPromoteTag());
        } else {
            holder.promoteTagNewImage.setVisibility(View.GONE);
            holder.secondPromotionImage.setVisibility(View.GONE);
        }

        // 处理vip价格
        switch (product.getVip_price_up_show_type()) {
            // 不显示
            case 0:
                // Type 0 and any unknown type hide both the label and the price, along with the
                // spacer view.
                setPriceVisibility(holder.normalPriceText, holder.normalPrice, View.GONE);
                holder.marginView.setVisibility(View.GONE);
                break;
            // 显示，不添加删除线
            case 1:
                setPriceVisibility(holder.normalPriceText, holder.normalPrice, View.VISIBLE);
                // Called before bindVipPriceUp, which sets only text and colour, so the
                // strike-through flag set here stays.
                setStrikeThrough(holder.normalPriceText, holder.normalPrice, 0);
                // Example: up type 2 shows label and price struck through, with name, price and
                // colours taken from the vip_price_up fields.
                bindVipPriceUp(holder.normalPriceText, holder.normalPrice, product);
                holder.marginView.setVisibility(View.VISIBLE);
                break;
            // 显示，添加删除线
            case 2:
                setPriceVisibility(holder.normalPriceText, holder.normalPrice, View.VISIBLE);
                setStrikeThrough(holder.normalPriceText, holder.normalPrice, 1);
                bindVipPriceUp(holder.normalPriceText, holder.normalPrice, product);
                holder.marginView.setVisibility(View.VISIBLE);
                break;
            default:
                setPriceVisibility(holder.normalPriceText, holder.normalPrice, View.GONE);
                holder.marginView.setVisibility(View.GONE);
                break;
        }
        // Same scheme for the lower row, which has no spacer view to toggle.
        switch (product.getVip_price_down_show_type()) {
            // 不显示
            case 0:
                setPriceVisibility(holder.realPriceText, holder.realPrice, View.GONE);
                break;
            // 显示，不添加删除线
            case 1:
                setPriceVisibility(holder.realPriceText, holder.realPrice, View.VISIBLE);
                setStrikeThrough(holder.realPriceText, holder.realPrice, 0);
                bindVipPriceDown(holder.realPriceText, holder.realPrice, product);
                break;
            case 2:
                // 显示，添加删除线
                setPriceVisibility(holder.realPriceText, holder.realPrice, View.VISIBLE);
                setStrikeThrough(holder.realPriceText, holder.realPrice, 1);
                bindVipPriceDown(holder.realPriceText, holder.realPrice, product);
                break;
            default:
                setPriceVisibility(holder.realPriceText, holder.realPrice, View.GONE);
                break;
        }

        // 价格名称可由图片替代
        if(product.showUpPic()){
            // This runs after the switch, so it decides the tag image's visibility for every show
            // type, including 0 and unknown ones; without a picture the label follows the price
            // view. The price views keep what the switch set.
            holder.normalTagImage.setVisibility(View.VISIBLE);
            holder.normalPriceText.setVisibility(View.GONE);
        }else {
            holder.normalTagImage.setVisibility(View.GONE);
            holder.normalPriceText.setVisibility(holder.normalPrice.getVisibility());
        }

        // Same rule for the lower row: a picture label hides the text label; otherwise the text
        // label follows the lower price view's visibility.
        if(product.showDownPic()){
            holder.realTagImage.setVisibility(View.VISIBLE);
            holder.realPriceText.setVisibility(View.GONE);
        }else {
            holder.realTagImage.setVisibility(View.GONE);
            holder.realPriceText.setVisibility(holder.realPrice.getVisibility());
        }

        // A gift (isPresent 1) gets a blue tag with white text and hides the product tag layout.
        // Otherwise VIP-exclusive items get the VIP tag style and the rest a red outlined tag.
        if (product.getIsPresent() == 1) { //赠品标签
            holder.promoTagText.setBackgroundDrawable(ScreenUtils.getResources().getDrawable(R.drawable.order_shape_corner_2_49b5fb));
            holder.promoTagText.setTextColor(context.getResources().getColor(R.color.white));
            holder.tagLayout.setVisibility(View.GONE);
        } else { //活动标签
            if (product.getVipExclusive() == 1) {
                holder.promoTagText.setBackgroundDrawable(ScreenUtils.getResources().getDrawable(R.drawable.order_shape_vip_tag_conner_shopcart));
                holder.promoTagText.setTextColor(context.getResources().getColor(R.color.order_color_E7AB21));
            } else {
                holder.promoTagText.setBackgroundDrawable(ScreenUtils.getResources().getDrawable(R.drawable.order_shape_corners_2_pink_stroke));
                holder.promoTagText.setTextColor(context.getResources().getColor(R.color.color_red));
            }
            holder.tagLayout.setVisibility(View.VISIBLE);
        }

        // 非活动商品显示售罄遮罩
        if (product.isActiveItem()) {
            holder.saleOutBackground.setVisibility(View.GONE);
            holder.saleOutText.setVisibility(View.GONE);
        } else {
            holder.saleOutBackground.setVisibility(View.VISIBLE);
            holder.saleOutText.setVisibility(View.VISIBLE);
        }

        // The last row's divider is INVISIBLE, not GONE, so it keeps its space. Example: with 4
        // products, position 3 hides it.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // 预售商品说明
        boolean descData = !StringUtils.isEmpty(product.getPresale_text());
        if (descData) {
            holder.descDivider.setVisibility(View.VISIBLE);
            holder.descContainer.setVisibility(View.VISIBLE);
            // The icon height is fixed to 16 dp on each bind, before the image loads.
            holder.descIcon.setFixedHeight(ScreenUtils.dpToPx(16));
            if (!StringUtils.isEmpty(product.getPresale_img_url())) {
                holder.descIcon.setVisibility(View.VISIBLE);
                holder.descIcon.loadImage(product.getPresale_img_url());
            } else {
                holder.descIcon.setVisibility(View.GONE);
            }
            holder.descText.setText(product.getPresale_text());
        } else {
            holder.descDivider.setVisibility(View.GONE);
            holder.descContainer.setVisibility(View.GONE);
        }


        // 提示图片列表
        List<String> list = product.getPromptImgList();
        // An empty prompt list hides the whole container.
        if (CollectionUtils.isEmpty(list)){
            holder.statusTagContainer.setVisibility(View.GONE);
        } else {
            holder.statusTagContainer.setVisibility(View.VISIBLE);
            // A new PromptImageAdapter is built on each bind, and refresh is called after it is
            // attached.
            PromptImageAdapter promptImageAdapter = new PromptImageAdapter(list, context);
            holder.promotionList.setAdapter(promptImageAdapter);
            promptImageAdapter.refresh();
        }

        // The listener captures this row's product, replacing the one set when the row was last
        // bound.
        holder.itemView.setOnClickListener(new DefaultItemClickListener(product));
    }

    /**
     * Declared on ShoppingCart; the OrderProduct passed in is accepted as one.
     */
    private void bindPromotionTag(TextView promoTagText, ShoppingCart product) {
        if (!StringUtils.isEmpty(product.getPromotionTag())) {
            promoTagText.setText(product.getPromotionTag());
            promoTagText.setVisibility(View.VISIBLE);
        } else {
            promoTagText.setVisibility(View.GONE);
        }
    }

    private void bindVipPriceUp(TextView normalPriceTextView, PriceTextView normalPriceView, OrderProduct product) {
        // Colours arrive as strings and are turned into colour ints by CollectionUtils.parseColor.
        normalPriceTextView.setTextColor(CollectionUtils.parseColor(product.getVip_price_up_color()));
        normalPriceTextView.setText(product.getVip_price_up_name());
        normalPriceView.setPriceWithRMB(product.getVip_price_up_price());
        normalPriceView.setTextColor(CollectionUtils.parseColor(product.getVip_price_up_price_color()));
    }


    /**
     * Despite the parameter names, this fills the lower price row from the vip_price_down fields.
     */
    private void bindVipPriceDown(TextView normalPriceTextView, PriceTextView normalPriceView, OrderProduct product) {
        normalPriceTextView.setTextColor(CollectionUtils.parseColor(product.getVip_price_down_color()));
        normalPriceTextView.setText(product.getVip_price_down_name());
        normalPriceView.setPriceWithRMB(product.getVip_price_down_price());
        normalPriceView.setTextColor(CollectionUtils.parseColor(product.getVip_price_down_price_color()));
    }

    /**
     * Label and price always get the same visibility here; the label may be changed afterwards by
     * the picture-label rule.
     */
    private void setPriceVisibility(TextView normalPriceTextView, PriceTextView normalPriceView, int visibility) {
        normalPriceTextView.setVisibility(visibility);
        normalPriceView.setVisibility(visibility);
    }

    // 加删除线
    private void setStrikeThrough(TextView normalPriceTextView, PriceTextView normalPriceView, int flag) {
        // Only the strike-through flag is toggled, so the 0 branch also clears a strike-through
        // left by a recycled row.
        if (flag == 1) {
            // OR sets the strike bit and AND with its complement clears it, leaving the paint's
            // other flags as they were.
            normalPriceView.getPaint().setFlags(normalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            normalPriceTextView.getPaint().setFlags(normalPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            normalPriceView.getPaint().setFlags(normalPriceView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            normalPriceTextView.getPaint().setFlags(normalPriceTextView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
    /**
     * Holds the row's views, looked up once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView nameText;
        private TextView unitText;
        private TextView nationTagText;
        private ProductTagLayout tagLayout;
        private TextView promoTagText;
        private TextView normalPriceText;
        private PriceTextView normalPrice;
        private TextView realPriceText;
        private PriceTextView realPrice;
        private View saleOutBackground;
        private TextView saleOutText;
        private View divider;
        private FitWidthImageView secondPromotionImage;
        private View descDivider;
        private LinearLayout descContainer;
        private FitWidthImageView descIcon;
        private TextView descText;
        public LinearLayout statusTagContainer;
        public VerticalListView promotionList;
        private View marginView;
        private ImageView promoteTagNewImage;

        private FitWidthImageView normalTagImage;
        private FitWidthImageView realTagImage;


        public ViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.iv_pro_img);
            nameText = (TextView) itemView.findViewById(R.id.tv_pro_name);
            unitText = (TextView) itemView.findViewById(R.id.tv_pro_unit);
            nationTagText = (TextView) itemView.findViewById(R.id.tv_pro_nation_tag);
            tagLayout = (ProductTagLayout) itemView.findViewById(R.id.ll_product_tag_container);
            promoTagText = (TextView) itemView.findViewById(R.id.tv_pro_p_tag);
            // 显示vip不打折价格相关
            normalPriceText = (TextView) itemView.findViewById(R.id.tv_product_price_normal_price);
            normalPrice = (PriceTextView) itemView.findViewById(R.id.ptv_normal_price);
            realPriceText = (TextView) itemView.findViewById(R.id.tv_product_price_real_price);
            realPrice = (PriceTextView) itemView.findViewById(R.id.ptv_real_price);

            saleOutBackground = itemView.findViewById(R.id.v_product_sale_out_bg);
            saleOutText = (TextView) itemView.findViewById(R.id.tv_pro_sale_out);
            divider = itemView.findViewById(R.id.list_item_divider);
            secondPromotionImage = (FitWidthImageView) itemView.findViewById(R.id.iv_second_promotion);
            // Sizes fixed once per holder: 30 dp for the second promotion image here, and 10 dp
            // for the two label images below.
            secondPromotionImage.setFixedHeight(ScreenUtils.dpToPx(30));

            descDivider = itemView.findViewById(R.id.v_product_desc_divider);
            descContainer = (LinearLayout) itemView.findViewById(R.id.v_product_desc_container);
            descIcon = (FitWidthImageView) itemView.findViewById(R.id.iv_product_desc_icon);
            descText = (TextView) itemView.findViewById(R.id.tv_product_desc_msg);

            statusTagContainer = (LinearLayout) itemView.findViewById(R.id.ll_shpopping_pruoduct_status_tag);
            promotionList = (VerticalListView) itemView.findViewById(R.id.lv_shopping_product_promotions);
            marginView = itemView.findViewById(R.id.view_margin);
            promoteTagNewImage = (ImageView) itemView.findViewById(R.id.iv_promote_tag_new);

            normalTagImage = (FitWidthImageView)itemView.findViewById(R.id.iv_normal_tag);
            realTagImage = (FitWidthImageView)itemView.findViewById(R.id.iv_real_tag);

            normalTagImage.setFixedHeight(ScreenUtils.dpToPx(10));
            realTagImage.setFixedHeight(ScreenUtils.dpToPx(10));
        }
    }
    /**
     * 默认将商品的点击事件委托给{@link AddressStore#startProductDetail(Context,
     * String)}
     */
    @NBSInstrumented
    private class DefaultItemClickListener implements View.OnClickListener {

        private OrderProduct product;

        public DefaultItemClickListener(OrderProduct product) {
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Without a product, or with an empty SKU, the tap is only traced and nothing opens.
            if (product != null && !StringUtils.isEmpty(product.getSku())) {
                AddressStore.startProductDetail(v.getContext(), product.getSku());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    @Override
    public int getItemCount() {
        // Counts the adapter's own copied list, not the caller's.
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        bindViewHolder((ViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }
}
