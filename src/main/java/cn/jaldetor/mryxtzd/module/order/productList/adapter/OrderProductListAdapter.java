/*
 * Shows an order's products as RecyclerView rows. Rows are inflated once into a ViewHolder that
 * caches their subviews, and bindItem fills a row for the product at its position. The product
 * list is read from OrderProductProvider on every bind and count, with no copy kept here, so
 * refresh only has to notify a change. A row's image, name, quantity, two price lines, tags,
 * sale-out overlay, presale note and prompt images are all set on every bind. Each visibility is
 * set in both branches, because a recycled holder still carries the state of the row it showed
 * before.
 */
package cn.jaldetor.mryxtzd.module.order.productList.adapter;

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
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.mryxtzd.module.order.orderDetail.adapter.PromptImageAdapter;
import cn.jaldetor.mryxtzd.module.order.productList.model.OrderProductProvider;

import java.util.List;

public class OrderProductListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The products are read live from this provider by bindItem and getItemCount. A change to its
     * list shows only after a notify call such as refresh.
     */
    private OrderProductProvider productProvider;
    /**
     * The fixed pixel height given to each row's secondPromotionImage in the ViewHolder
     * constructor.
     */
    private int largeMargin;
    /**
     * The fixed pixel height given to the presale note icon in bindItem.
     */
    private int smallMargin;
    private String sourceTag;
    private LayoutInflater inflater;


    /**
     * The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * viewType is ignored, since every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public OrderProductListAdapter(Context context, OrderProductProvider productProvider, String sourceTag) {
        this.context = context;
        this.sourceTag = sourceTag;
        this.productProvider = productProvider;
        // Both margins are resolved to pixels once here, rather than on every bind.
        largeMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_30);
        smallMargin = ScreenUtils.getResources().getDimensionPixelSize(R.dimen.margin_16);
        inflater = LayoutInflater.from(context);
    }

    /**
     * The arguments do not affect the result. Every row is rebound from the provider's current
     * list.
     */
    public void refresh(int orderType, int orderStatus) {
        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.order_item_confire_product_list, parent, false);
        return new ViewHolder(view, largeMargin);
    }

    public void bindItem(ViewHolder holder, int position) {
        OrderProduct product = productProvider.getProducts().get(position);

        // The quantity is shown after the unit, for example unit "500g" with quantity 2 reads
        // "500gX2".
        String productNum = String.format("X%s", product.getQuantity());
        ImageLoader.with(context).load(product.getImage()).into(holder.productImage);
        holder.productName.setText(product.getName());
        holder.productUnit.setText(product.getUnit() + productNum);

        // At most one promotion image is shown. A non-empty promoteTagNew wins over getPromoteTag,
        // and both images are hidden when neither is set.
        if (!TextUtils.isEmpty(product.promoteTagNew)) {
            holder.promoteTagNewImage.setVisibility(View.VISIBLE);
            holder.secondPromotionImage.setVisibility(View.GONE);
            ImageLoader.with(context).load(product.promoteTagNew).into(holder.promoteTagNewImage);
        } else {
            if (!TextUtils.isEmpty(product.getPromoteTag())) {
                holder.promoteTagNewImage.setVisibility(View.GONE);
                holder.secondPromotionImage.setVisibility(View.VISIBLE);
                holder.secondPromotionImage.setImageUrl(product.getPromoteTag());
            } else {
                holder.promoteTagNewImage.setVisibility(View.GONE);
                holder.secondPromotionImage.setVisibility(View.GONE);
            }
        }

        // The upper price line follows its show type. Type 1 shows the name and price plainly,
        // type 2 shows them struck through, and 0 or any other value hides them. viewMargin is
        // shown exactly when the line is.
        switch (product.getVip_price_up_show_type()) {
            case 0: {
                setPriceVisibility(holder.normalPrice, holder.normalPriceView, View.GONE);
                holder.viewMargin.setVisibility(View.GONE);
                break;
            }
            case 1: {
                setPriceVisibility(holder.normalPrice, holder.normalPriceView, View.VISIBLE);
                // Passing 0 clears a strike-through left on the recycled views by a type 2 row.
                setPriceStrikeThrough(holder.normalPrice, holder.normalPriceView, 0);
                bindVipPriceUp(holder.normalPrice, holder.normalPriceView, product);
                holder.viewMargin.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                setPriceVisibility(holder.normalPrice, holder.normalPriceView, View.VISIBLE);
                setPriceStrikeThrough(holder.normalPrice, holder.normalPriceView, 1);
                bindVipPriceUp(holder.normalPrice, holder.normalPriceView, product);
                holder.viewMargin.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                setPriceVisibility(holder.normalPrice, holder.normalPriceView, View.GONE);
                holder.viewMargin.setVisibility(View.GONE);
                break;
            }
        }

        // The lower price line uses the same codes as the upper one, without the margin view.
        switch (product.getVip_price_down_show_type()) {
            case 0: {
                setPriceVisibility(holder.realPrice, holder.realPriceView, View.GONE);
                break;
            }
            case 1: {
                setPriceVisibility(holder.realPrice, holder.realPriceView, View.VISIBLE);
                setPriceStrikeThrough(holder.realPrice, holder.realPriceView, 0);
                bindVipPriceDown(holder.realPrice, holder.realPriceView, product);
                break;
            }
            case 2: {
                setPriceVisibility(holder.realPrice, holder.realPriceView, View.VISIBLE);
                setPriceStrikeThrough(holder.realPrice, holder.realPriceView, 1);
                bindVipPriceDown(holder.realPrice, holder.realPriceView, product);
                break;
            }
            default: {
                setPriceVisibility(holder.realPrice, holder.realPriceView, View.GONE);
                break;
            }
        }

        // A price named by a picture shows the picture in place of the name.
        if (product.showUpPic()) {
            // The else branch copies the price view's visibility onto the name, so it must run
            // after the switches. For example, type 0 hid the price, so the name stays GONE, while
            // type 1 showed it, so the name shows too.
            holder.normalTagImage.setVisibility(View.VISIBLE);
            holder.normalPrice.setVisibility(View.GONE);
        } else {
            holder.normalTagImage.setVisibility(View.GONE);
            holder.normalPrice.setVisibility(holder.normalPriceView.getVisibility());
        }

        if (product.showDownPic()) {
            holder.realTagImage.setVisibility(View.VISIBLE);
            holder.realPrice.setVisibility(View.GONE);
        } else {
            holder.realTagImage.setVisibility(View.GONE);
            holder.realPrice.setVisibility(holder.realPriceView.getVisibility());
        }

        // Only the tag's text and visibility are set here. Its style is chosen just below.
        bindPromotionTag(holder.promoteTagText, product);

        // A present gets its own background with white text, and its tag container is hidden.
        // Other products get a VIP-exclusive or default style and show the container again, which
        // undoes the hiding from a recycled present row.
        if (product.getIsPresent() == 1) {
            holder.promoteTagText.setBackgroundDrawable(
                    ScreenUtils.getResources().getDrawable(R.drawable.order_shape_corner_2_49b5fb));
            holder.promoteTagText.setTextColor(context.getResources().getColor(R.color.white));
            holder.productTagContainer.setVisibility(View.GONE);
        } else {
            if (product.getVipExclusive() == 1) {
                holder.promoteTagText.setBackgroundDrawable(
                        ScreenUtils.getResources().getDrawable(R.drawable.order_shape_vip_tag_conner_shopcart));
                holder.promoteTagText.setTextColor(context.getResources().getColor(R.color.order_color_E7AB21));
            } else {
                holder.promoteTagText.setBackgroundDrawable(
                        ScreenUtils.getResources().getDrawable(R.drawable.order_shape_corners_2_pink_stroke));
                holder.promoteTagText.setTextColor(context.getResources().getColor(R.color.red_ff));
            }
            holder.productTagContainer.setVisibility(View.VISIBLE);
        }

        // An inactive item is covered by the sale-out background and text. An active item hides
        // both.
        if (product.isActiveItem()) {
            holder.saleOutBg.setVisibility(View.GONE);
            holder.saleOutText.setVisibility(View.GONE);
        } else {
            holder.saleOutBg.setVisibility(View.VISIBLE);
            holder.saleOutText.setVisibility(View.VISIBLE);
        }

        // The last row's divider is INVISIBLE rather than GONE, so it keeps its space. With three
        // products, only position 2 hides it.
        if (position == getItemCount() - 1) {
            holder.listItemDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.listItemDivider.setVisibility(View.VISIBLE);
        }

        // A non-empty presale text decides whether the note block shows. Its icon also needs a
        // non-empty image URL, and its height is fixed to smallMargin.
        boolean hasDescContainer = !StringUtils.isEmpty(product.getPresale_text());
        if (hasDescContainer) {
            holder.descDivider.setVisibility(View.VISIBLE);
            holder.descContainer.setVisibility(View.VISIBLE);
            holder.descIcon.setFixedHeight(smallMargin);
            if (!StringUtils.isEmpty(product.getPresale_img_url())) {
                holder.descIcon.setVisibility(View.VISIBLE);
                holder.descIcon.setImageUrl(product.getPresale_img_url());
            } else {
                holder.descIcon.setVisibility(View.GONE);
            }
            holder.descMsg.setText(product.getPresale_text());
        } else {
            holder.descDivider.setVisibility(View.GONE);
            holder.descContainer.setVisibility(View.GONE);
        }

        // A new PromptImageAdapter is built on each bind with this row's image list. An empty or
        // missing list hides the container.
        List<String> promotionList = product.getPromptImgList();
        if (CollectionUtils.isEmpty(promotionList)) {
            holder.statusTagContainer.setVisibility(View.GONE);
        } else {
            holder.statusTagContainer.setVisibility(View.VISIBLE);
            PromptImageAdapter adapter = new PromptImageAdapter(promotionList, context);
            holder.promotionList.setAdapter(adapter);
            adapter.refresh();
        }
    }

    /**
     * Takes a ShoppingCart, so any OrderProduct passed in is read through that type. An empty tag
     * hides the view.
     */
    private void bindPromotionTag(TextView promoteTag, ShoppingCart shoppingProduct) {
        final String promotionTag = shoppingProduct.getPromotionTag();
        if (!StringUtils.isEmpty(promotionTag)) {
            promoteTag.setText(promotionTag);
            promoteTag.setVisibility(View.VISIBLE);
        } else {
            promoteTag.setVisibility(View.GONE);
        }
    }

    /**
     * The name color, price and price color all come from the product's upper-price fields. The
     * colors are strings turned into color values by CollectionUtils.parseColor.
     */
    private void bindVipPriceUp(TextView priceName, PriceTextView price, OrderProduct shoppingProduct) {
        priceName.setTextColor(CollectionUtils.parseColor(shoppingProduct.getVip_price_up_color()));
        priceName.setText(shoppingProduct.getVip_price_up_name());
        price.setPriceWithRMB(shoppingProduct.getVip_price_up_price());
        price.setTextColor(CollectionUtils.parseColor(shoppingProduct.getVip_price_up_price_color()));
    }

    /**
     * Mirrors bindVipPriceUp using the product's lower-price fields.
     */
    private void bindVipPriceDown(TextView priceName, PriceTextView price, OrderProduct shoppingProduct) {
        priceName.setTextColor(CollectionUtils.parseColor(shoppingProduct.getVip_price_down_color()));
        priceName.setText(shoppingProduct.getVip_price_down_name());
        price.setPriceWithRMB(shoppingProduct.getVip_price_down_price());
        price.setTextColor(CollectionUtils.parseColor(shoppingProduct.getVip_price_down_price_color()));
    }

    // The price and its name show or hide together.
    private void setPriceVisibility(TextView priceName, PriceTextView price, int visibility) {
        priceName.setVisibility(visibility);
        price.setVisibility(visibility);
    }

    // strikeThrough == 1 draws both texts struck through, anything else clears the strike-through.
    private void setPriceStrikeThrough(TextView priceName, PriceTextView price, int strikeThrough) {
        if (strikeThrough == 1) {
            // Only the strike-through flag is toggled; the views' other paint flags are kept.
            price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceName.getPaint().setFlags(priceName.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            price.getPaint().setFlags(price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            priceName.getPaint().setFlags(priceName.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * The count comes from the provider's current list, which keeps it in step with the positions
     * bindItem reads.
     */
    @Override
    public int getItemCount() {
        return productProvider.getProducts().size();
    }

    /**
     * Looks up each subview once when the row is created, so later binds only set content and
     * visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView productName;
        private TextView productUnit;
        private TextView nationTag;
        private ProductTagLayout productTagContainer;
        private TextView promoteTagText;
        private TextView normalPrice;
        private PriceTextView normalPriceView;
        private TextView realPrice;
        private PriceTextView realPriceView;
        private View saleOutBg;
        private TextView saleOutText;
        private View listItemDivider;

        private FitWidthImageView secondPromotionImage;

        private LinearLayout descContainer;
        private FitWidthImageView descIcon;
        private TextView descMsg;
        private View descDivider;
        public LinearLayout statusTagContainer;
        public VerticalListView promotionList;
        private View viewMargin;
        private ImageView promoteTagNewImage;
        private FitWidthImageView normalTagImage;
        private FitWidthImageView realTagImage;

        public ViewHolder(View view, int largeMargin) {
            super(view);
            productImage = (ImageView) view.findViewById(R.id.iv_pro_img);
            productName = (TextView) view.findViewById(R.id.tv_pro_name);
            productUnit = (TextView) view.findViewById(R.id.tv_pro_unit);
            nationTag = (TextView) view.findViewById(R.id.tv_pro_nation_tag);
            productTagContainer = (ProductTagLayout) view.findViewById(R.id.ll_product_tag_container);
            promoteTagText = (TextView) view.findViewById(R.id.tv_pro_p_tag);
            normalPrice = (TextView) view.findViewById(R.id.tv_product_price_normal_price);
            normalPriceView = (PriceTextView) view.findViewById(R.id.ptv_normal_price);
            realPrice = (TextView) view.findViewById(R.id.tv_product_price_real_price);
            realPriceView = (PriceTextView) view.findViewById(R.id.ptv_real_price);
            saleOutBg = view.findViewById(R.id.v_product_sale_out_bg);
            saleOutText = (TextView) view.findViewById(R.id.tv_pro_sale_out);
            listItemDivider = view.findViewById(R.id.list_item_divider);
            secondPromotionImage = (FitWidthImageView) view.findViewById(R.id.iv_second_promotion);
            // The promotion image height is fixed once here from the margin the adapter passes in.
            secondPromotionImage.setFixedHeight(largeMargin);

            descDivider = view.findViewById(R.id.v_product_desc_divider);
            descContainer = (LinearLayout) view.findViewById(R.id.v_product_desc_container);
            descIcon = (FitWidthImageView) view.findViewById(R.id.iv_product_desc_icon);
            descMsg = (TextView) view.findViewById(R.id.tv_product_desc_msg);
            statusTagContainer = (LinearLayout) view.findViewById(R.id.ll_shpopping_pruoduct_status_tag);
            promotionList = (VerticalListView) view.findViewById(R.id.lv_shopping_product_promotions);
            viewMargin = view.findViewById(R.id.view_margin);
            promoteTagNewImage = (ImageView) view.findViewById(R.id.iv_promote_tag_new);
            normalTagImage = (FitWidthImageView) view.findViewById(R.id.iv_normal_tag);
            realTagImage = (FitWidthImageView) view.findViewById(R.id.iv_real_tag);
            // Both price tag images get a fixed height of 10 dp, converted to pixels by
            // ScreenUtils.
            normalTagImage.setFixedHeight(ScreenUtils.dp2px(10));
            realTagImage.setFixedHeight(ScreenUtils.dp2px(10));
        }
    }
}
