/*
 * Renders one cart product row and turns taps on it into cart requests. bindData writes a product
 * item into the row's views and keeps it in productItem. The click listeners are created once in
 * the constructor and read productItem only when tapped, so a recycled holder acts on whatever
 * item it was last bound to. Add, minus, select, group select and delete each build a sku body or
 * group body with CartParamBuilder and pass it to the presenter's loadCart. Tapping the row or its
 * image opens the product detail route instead.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widget.ConfirmDialog;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.helper.CartParamBuilder;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.presenter.ShoppingCartPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;

/**
 * 功能描述:  商品ViewHolder
 */
public class ShoppingCartProductViewHolder extends RecyclerView.ViewHolder {

    /**
     * Item from the latest bindData call; every click branch checks it for null before using it.
     */
    private ShoppingCartBean.TransListBean.ProductItemsBean productItem;
    /**
     * Replaced by a new dialog on each showDeleteDialog call.
     */
    private ConfirmDialog deleteDialog;
    //商品组
    public LinearLayout groupTitleLayout;
    public View titleBox;
    public CheckBox groupCheckBox;
    public TextView titleText;
    public TextView titleDescText;
    //商品
    public RelativeLayout itemLayout;
    public CheckBox productCheckBox;
    public ImageView productImage;
    public TextView nameText;
    public TextView subtitleText;
    public TextView tagContainer;
    public TextView priceText;
    public TextView priceTagText;
    public LinearLayout countArea;
    public ImageView minusImage;
    public TextView countText;
    public ImageView addImage;
    public LinearLayout hasGoneLayout;


    /**
     * Kept so that group selection can read the full row list through getItems.
     */
    private ShoppingCartRecycleViewAdapter adapter;
    private ShoppingCartPresenter presenter;

    /**
     * Action codes passed to CommonOnClickListener; they serve as switch case labels, so they must
     * stay distinct constant values.
     */
    public final int indexAdd = 0;
    public final int indexMinus = 1;
    public final int indexSelect = 2;
    public final int indexDetail = 3;
    public final int indexGroupSelect = 4;

    public ShoppingCartProductViewHolder(View itemView, ShoppingCartRecycleViewAdapter adapter,
                                         ShoppingCartPresenter shoppingCartPresenter) {
        super(itemView);
        this.adapter = adapter;
        this.presenter = shoppingCartPresenter;
        //商品组
        groupTitleLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_group_title);
        titleBox = itemView.findViewById(R.id.v_title_box);
        groupCheckBox = (CheckBox) itemView.findViewById(R.id.cb_select_product_title);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        titleDescText = (TextView) itemView.findViewById(R.id.tv_title_desc);
        //商品
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_shopping_cart_item);
        productCheckBox = (CheckBox) itemView.findViewById(R.id.cb_select_product);
        productImage = (ImageView) itemView.findViewById(R.id.iv_product_img);
        nameText = (TextView) itemView.findViewById(R.id.tv_product_name);
        subtitleText = (TextView) itemView.findViewById(R.id.tv_product_subtitle);
        tagContainer = (TextView) itemView.findViewById(R.id.ll_product_tag_container);
        priceText = (TextView) itemView.findViewById(R.id.tv_priceText);
        priceTagText = (TextView) itemView.findViewById(R.id.tv_price_tag);
        countArea = (LinearLayout) itemView.findViewById(R.id.ll_change_product_count_area);
        minusImage = (ImageView) itemView.findViewById(R.id.iv_minus_product_count);
        countText = (TextView) itemView.findViewById(R.id.tv_product_count);
        addImage = (ImageView) itemView.findViewById(R.id.iv_add_product_count);
        hasGoneLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_has_gone);

        // Both the whole row and its image open product detail, so a tap anywhere outside the
        // other buttons lands there.
        addImage.setOnClickListener(new CommonOnClickListener(indexAdd));
        minusImage.setOnClickListener(new CommonOnClickListener(indexMinus));
        productCheckBox.setOnClickListener(new CommonOnClickListener(indexSelect));
        productImage.setOnClickListener(new CommonOnClickListener(indexDetail));
        itemView.setOnClickListener(new CommonOnClickListener(indexDetail));
        groupCheckBox.setOnClickListener(new CommonOnClickListener(indexGroupSelect));
        // 长按删除
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog();
                return true;
            }
        });

    }


    /**
     * 绑定UI数据
     */
    protected void bindData(ShoppingCartBean.TransListBean.ProductItemsBean t) {
        // productItem is replaced even by null, in which case the click branches do nothing. Every
        // view below is set in both branches of each check because holders are reused across rows;
        // a property set in only one case would keep the previous row's value.
        productItem = t;
        if (t != null) {
            //商品组按钮
            if (t.isFirstInGroup()) {
                // Only the first item of a group shows the group header, so consecutive items of
                // one group read as a single card.
                groupTitleLayout.setVisibility(View.VISIBLE);
            } else {
                groupTitleLayout.setVisibility(View.GONE);
            }
            // The last item of a group gets the rounded-bottom background that closes the card;
            // the others get a plain white background.
            if (t.isLastInGroup()) {
                itemLayout.setBackgroundResource(R.drawable.order_shape_corners_bottom_10_white);
            } else {
                itemLayout.setBackgroundResource(R.color.white);
            }
            // The group checkbox state comes from the item itself, so each item in a group carries
            // the group's checked flag.
            groupCheckBox.setChecked(t.isGroupChecked());

            titleText.setText(t.getGroupTitle());
            titleDescText.setText(t.getGroupTips());

            //商品选中状态
            boolean isSelect = t.isChecked();
            productCheckBox.setChecked(isSelect);
            //商品图片
            String imageUrl = t.getImage();
            // Loading is skipped for an empty URL.
            if (!StringUtils.isEmpty(imageUrl)) {
                ImageLoader.with(productImage).load(imageUrl).into(productImage);
            }
            //商品名称
            nameText.setText(t.getName());
            //商品副标题
            subtitleText.setText(t.getSubtitle());
            //商品价格
            ShoppingCartBean.TransListBean.ProductItemsBean.PriceProBean priceBean = t.getPricePro();
            // The member price wins over the regular price when both exist; with neither, the tag
            // is hidden and the price text is cleared.
            ShoppingCartBean.TransListBean.ProductItemsBean.PriceProBean.VipBean vipBean = priceBean != null ? priceBean.getVip() : null;
            ShoppingCartBean.TransListBean.ProductItemsBean.PriceProBean.NoVipBean noVipBean = priceBean != null ? priceBean.getNoVip() : null;

            //商品价格（会员价）
            if (vipBean != null) {
                tagContainer.setText(vipBean.getName());
                tagContainer.setVisibility(View.VISIBLE);

                // Prices arrive in fen; dividing by 100 gives yuan, e.g. 1990 becomes 19.9 and
                // 1900 becomes 19, since BigDecimal keeps only the scale the exact quotient needs.
                // Division by 100 always terminates, so divide without a rounding mode cannot
                // throw here.
                BigDecimal bigPrice = BigDecimal.valueOf(Long.valueOf(vipBean.getPrice()));
                bigPrice = bigPrice.divide(new BigDecimal(100));//分转成元
                priceText.setText("￥" + bigPrice.toString());

            } else if (noVipBean != null) {//普通价格
                // INVISIBLE rather than GONE keeps the tag's space, so the row layout does not
                // shift between member and regular pricing.
                tagContainer.setVisibility(View.INVISIBLE);

                BigDecimal bigPrice = BigDecimal.valueOf(Long.valueOf(noVipBean.getPrice()));
                bigPrice = bigPrice.divide(new BigDecimal(100));//分转成元
                priceText.setText("￥" + bigPrice.toString());
            } else {
                tagContainer.setVisibility(View.INVISIBLE);
                priceText.setText("");
            }

            //赚取金额
            if (t.getEarnMoney() != 0) {
                // Earnings are in fen like the price, e.g. 250 shows as 赚￥2.5; a zero amount hides
                // the tag but keeps its space.
                priceTagText.setVisibility(View.VISIBLE);
                BigDecimal bigEarnMoney = BigDecimal.valueOf(Long.valueOf(t.getEarnMoney()));
                bigEarnMoney = bigEarnMoney.divide(new BigDecimal(100));//分转成元

                priceTagText.setText("赚￥" + bigEarnMoney.toString());
            } else {
                priceTagText.setVisibility(View.INVISIBLE);
            }
            //数量
            countText.setText(t.getQuantity() + "");
            //是否失效
            if (!t.isValid()) {
                // An invalid item hides its count controls, shows the has-gone marker, fades its
                // image, texts and tags, and disables its checkbox so it cannot be selected; the
                // valid branch restores every one of these properties.
                countArea.setVisibility(View.GONE);
                hasGoneLayout.setVisibility(View.VISIBLE);
                productImage.setAlpha(0.3f);
                nameText.setTextColor(Color.parseColor("#D8D8D8"));
                subtitleText.setTextColor(Color.parseColor("#D8D8D8"));
                // Drawable alpha runs from 0 to 255, unlike the view alphas from 0 to 1 used for
                // the image and price.
                tagContainer.getBackground().setAlpha(70);
                tagContainer.setTextColor(1308575889);
                priceText.setAlpha(0.68f);
                productCheckBox.setEnabled(false);
                priceTagText.setBackgroundResource(R.drawable.order_shape_corners_2_d0c4b8);
                priceTagText.setTextColor(Color.parseColor("#fbf7ec"));
            } else {
                countArea.setVisibility(View.VISIBLE);
                hasGoneLayout.setVisibility(View.GONE);
                productImage.setAlpha(1f);
                nameText.setTextColor(Color.parseColor("#474346"));
                subtitleText.setTextColor(Color.parseColor("#969696"));
                tagContainer.getBackground().setAlpha(100);
                tagContainer.setTextColor(0xFFFF4891);
                priceText.setAlpha(1f);
                productCheckBox.setEnabled(true);
                priceTagText.setBackgroundResource(R.drawable.product_shape_2_gradient_270_3e2511_6b4115);
                priceTagText.setTextColor(Color.parseColor("#FBECCA"));
            }
        }

    }


    @NBSInstrumented
    class CommonOnClickListener implements View.OnClickListener {

        /**
         * Fixed per listener instance, so one listener class serves every button of the row.
         */
        private int action = -1;

        public CommonOnClickListener(int action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // The tracing enter and exit calls bracket the handler; the break statements only
            // leave the switch, so the exit call still runs.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (action) {
                case indexAdd:
                    if (productItem != null) {

                        // Add is refused once the next count would exceed stock: with quantity 3
                        // and stock 3, 4 > 3, so a toast shows the limit and no request is sent.
                        if ((productItem.getQuantity() + 1) > productItem.getStock()) {
                            ToastUtil.show(itemView.getContext().getString(R.string.product_count_limit, productItem.getStock()));
                            break;
                        } else {
                            ShoppingCartReqParam.SkusBean cartBody = new ShoppingCartReqParam.SkusBean();
                            cartBody.setSku(productItem.getSku());
                            // Quantity requests carry a change rather than a new total, here +1;
                            // the minus branch sends -1 the same way.
                            cartBody.setQuantity(1);
                            presenter.loadCart(CartParamBuilder.build(CartParamBuilder.OPERATION_QUANTITY, cartBody));
                        }
                    }
                    break;
                case indexMinus:
                    if (productItem != null) {
                        // At quantity 1 the minus button asks to delete the item instead of
                        // sending -1, so this button never lowers the count to zero directly.
                        if (productItem.getQuantity() == 1) {
                            showDeleteDialog();
                        } else {
                            //购物车减按钮
                            ShoppingCartReqParam.SkusBean cartBody = new ShoppingCartReqParam.SkusBean();
                            cartBody.setSku(productItem.getSku());
                            cartBody.setQuantity(-1);
                            presenter.loadCart(CartParamBuilder.build(CartParamBuilder.OPERATION_QUANTITY, cartBody));
                        }
                    }
                    break;
                case indexSelect:
                    //购物车选择
                    if (productItem != null) {
                        ShoppingCartReqParam.SkusBean cartBody = new ShoppingCartReqParam.SkusBean();
                        cartBody.setSku(productItem.getSku());
                        cartBody.setQuantity(productItem.getQuantity());
                        // The operation follows the bound item's isChecked, not the checkbox state
                        // after this click: a checked item is unchecked; the full quantity goes
                        // with the sku.
                        if (productItem.isChecked()) {
                            presenter.loadCart(CartParamBuilder.build(CartParamBuilder.OPERATION_UNSELECT, cartBody));
                        } else {
                            presenter.loadCart(CartParamBuilder.build(CartParamBuilder.OPERATION_SELECT, cartBody));
                        }
                    }
                    break;
                case indexDetail:
                    //购物车商品详情
                    if (productItem != null) {
                        Bundle bundleInfo = new Bundle();
                        bundleInfo.putString("sku", productItem.getSku());
                        // Opens the product detail route with the sku as its only argument.
                        ARouter.getInstance().build("/product/product_detail").with(bundleInfo).navigation();
                    }
                    break;
                case indexGroupSelect:
                    //商品组按钮选择
                    if (productItem != null) {
                        // buildGroup gathers the group's rows from the adapter's whole list by
                        // group type. The flag passed matches the group's current checked state,
                        // and the operation flips that state.
                        if (productItem.isGroupChecked()) {
                            presenter.loadCart(CartParamBuilder.build(CartParamBuilder.OPERATION_UNSELECT,
                                                                      CartParamBuilder.buildGroup(adapter.getItems(), productItem.getGroupType(), true)));
                        } else {
                            presenter.loadCart(CartParamBuilder.build(CartParamBuilder.OPERATION_SELECT,
                                                                      CartParamBuilder.buildGroup(adapter.getItems(), productItem.getGroupType(), false)));
                        }
                    }
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * 商品条目长按 show dialog
     */
    private void showDeleteDialog() {
        // Confirming sends a quantity change equal to minus the current count, e.g. 3 gives -3,
        // which brings the item to zero instead of using a separate delete operation; the cancel
        // button does nothing beyond tracing.
        deleteDialog = new ConfirmDialog(itemView.getContext(), "您确定删除该商品么？", "删除", "取消",
                                         new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 NBSEventTraceEngine.onClickEventEnter(v, this);
                                                 ShoppingCartReqParam.SkusBean cartBody = new ShoppingCartReqParam.SkusBean();
                                                 cartBody.setSku(productItem.getSku());
                                                 cartBody.setQuantity(0 - productItem.getQuantity());
                                                 presenter.loadCart(CartParamBuilder.build(CartParamBuilder.OPERATION_QUANTITY, cartBody));
                                                 NBSEventTraceEngine.onClickEventExit();
                                             }
                                         },
                                         new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 //do nothing
                                                 NBSEventTraceEngine.onClickEventEnter(v, this);
                                                 NBSEventTraceEngine.onClickEventExit();
                                             }
                                         }
                                        );
        // Each call builds and shows a new dialog; the field keeps only the latest one.
        deleteDialog.show();
    }

}
