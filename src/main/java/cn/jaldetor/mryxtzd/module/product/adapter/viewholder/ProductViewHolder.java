package cn.jaldetor.mryxtzd.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.NormalProductBean;
import cn.jaldetor.mryxtzd.module.product.bean.ProductBean;
import cn.jaldetor.mryxtzd.module.product.event.AddToCartEvent;
import cn.jaldetor.mryxtzd.module.product.listener.AddCartAnimationListener;
import cn.jaldetor.mryxtzd.module.product.utils.ProductConfig;
import cn.jaldetor.mryxtzd.module.product.widget.HomePageProductBtnView;
import cn.jaldetor.mryxtzd.module.product.widget.HomePageProductPriceView;
import cn.jaldetor.mryxtzd.module.product.widget.ProductPictureLayout;
import cn.jaldetor.mryxtzd.module.product.widget.ProductTitleView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Product card. Tapping the card opens detail, and the button callbacks handle buying and sharing.
 */
@NBSInstrumented
public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HomePageProductBtnView.BtnClickListener {


    private IModel.ModelCallback modelCallback;
    private ProductPictureLayout pictureLayout;
    private ProductTitleView titleView;
    private HomePageProductPriceView priceView;
    private HomePageProductBtnView btnView;
    private ProductBean product;
    private AddCartAnimationListener listener;
    private String channel;

    public ProductViewHolder(View itemView) {
        super(itemView);
        pictureLayout = (ProductPictureLayout) itemView.findViewById(R.id.product_picture_layout);
        titleView = (ProductTitleView) itemView.findViewById(R.id.product_title_view);
        priceView = (HomePageProductPriceView) itemView.findViewById(R.id.product_price_view);
        btnView = (HomePageProductBtnView) itemView.findViewById(R.id.product_btn);
        btnView.setOnBtnClickListener(this);
        itemView.setOnClickListener(this);
    }

    public void setListener(AddCartAnimationListener listener) {
        this.listener = listener;
    }

    public void setModelCallback(IModel.ModelCallback modelCallback) {
        this.modelCallback = modelCallback;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * A null bean or missing product hides the row, but the product from the last successful bind
     * stays in the field. The sold-out flag shown here comes from the wrapper, while the click
     * handlers read product.isSellOut().
     */
    public void bind(boolean isShareCode,NormalProductBean normalProductBean) {
        if(normalProductBean!=null&&normalProductBean.getNormalProducts()!=null){
            itemView.setVisibility(View.VISIBLE);
            this.product=normalProductBean.getNormalProducts();
            pictureLayout.setPicture(product.getImage());
            pictureLayout.setIsSellout(normalProductBean.isSellOut());
            titleView.setTitle(product.getName());
            titleView.setSubTitle(product.getSubtitle());
            priceView.bindPrice(product.getPricePro());
            priceView.updateExtraInfo(isShareCode,product.getEarnMoney(),product.getSalesVolumeMsg(),product.getSpreadNumMsg());
            btnView.updateButtons(isShareCode,normalProductBean.isSellOut());
        }else{
            itemView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (product != null) {
            // channel is whatever setChannel last set, and null if it was never called.
            StatisticsManager.trackEvent("click_product", "sku", product.getSku(), "channel", channel, "pos", product.getPosInProductList());
            openDetail("/product/product_detail", product.getSku(), false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Nothing happens without a sku. A sold-out product opens detail instead of adding to the
     * cart.
     */
    @Override
    public void onBuyClicked() {
        if (product == null || EmptyUtils.isEmpty(product.getSku())) {
            return;
        }
        if (product.isSellOut()) {
            StatisticsManager.trackEvent("click_product", "sku", product.getSku(), "channel", channel, "pos", product.getPosInProductList());
            openDetail("/product/product_detail", product.getSku(), false);
        } else {
            // Without a cart service nothing is added: that is reported as a failure.
            if (ProductConfig.getCartService() == null) {
                if (modelCallback != null) {
                    modelCallback.onFail(-1, itemView.getContext().getString(R.string.product_cart_unavailable));
                }
                return;
            }
            int add = addToCart(product.getSku(), product.getStock());

            // A negative result plays the animation and logs add_cart. A zero or positive result
            // (the limit count) is posted as an AddToCartEvent.
            if (add < 0) {
                if (listener != null) {
                    listener.flyToCart(pictureLayout.getImageView());
                }
                StatisticsManager.trackEvent("add_cart", "action", "add", "sku", product.getSku(), "channel", channel, "pos", product.getPosInProductList());
            } else {
                RxBus.getDefault().post(new AddToCartEvent(add));
            }
        }
    }

    /**
     * A sold-out product opens plain detail. Otherwise detail opens with share set to true.
     */
    @Override
    public void onPromotionClicked() {
        if (product == null) {
            return;
        }
        if (product.isSellOut()) {
            StatisticsManager.trackEvent("click_product", "sku", product.getSku(), "channel", channel, "pos", product.getPosInProductList());
            openDetail("/product/product_detail", product.getSku(), false);
        } else {
            StatisticsManager.trackEvent("click_shareProduct", "sku", product.getSku());
            openDetail("/product/product_detail", product.getSku(), true);
        }

    }

    /**
     * Always adds one unit. Stock is passed through to the cart service.
     */
    private int addToCart(String sku, int stock) {
        if (ProductConfig.getCartService() == null) {
            return -1;
        } else {
            return ProductConfig.getCartService().addProductToShoppingCart(sku, 1, stock, modelCallback);
        }
    }

    /**
     * The share extra is always set, and is false for plain detail opens.
     */
    private void openDetail(String path, String sku, boolean isShareCode) {
        ARouter.getInstance().build(path).withString("sku",sku).withBoolean("share",isShareCode).navigation();
    }
}
