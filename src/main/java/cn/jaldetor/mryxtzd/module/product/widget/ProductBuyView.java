/*
 * Shows the buy control for one product and switches it between a sold-out/subscribe button, a
 * cart icon, a text button and an add/subtract counter. setProduct picks the state from the
 * product's sold-out and subscribe flags, the cart count and the cart image and button-name
 * fields. setButtonVisible hides every alternative before showing the chosen one, so each state
 * starts from a clean slate. onClick routes taps to the buy, add, subtract, delivery-tomorrow and
 * subscribe handlers. Buy checks go through ProductCartRules.checkCartEntry with this view as the
 * listener, and a passing buy-now check shows the counter and notifies the ActionCallback.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.ProductsEntity;
import cn.jaldetor.mryxtzd.module.product.utils.ProductCartRules;
import cn.jaldetor.mryxtzd.module.product.interfaces.BuyViewCallbacks;
import cn.jaldetor.mryxtzd.module.product.interfaces.SubscribeCallbacks;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProductBuyView extends RelativeLayout implements View.OnClickListener,
        ProductCartRules.CartActionListener, BuyViewCallbacks, SubscribeCallbacks {

    private ImageView buyNowButton;
    private TextView deliveryTomorrowText;
    private ImageView addButton;
    private TextView countText;
    private ImageView subButton;

    /**
     * Container for the add/subtract buttons and the count text; refreshCountView shows it only
     * while showCount is true.
     */
    private View addOrSubLayout;
    /**
     * Wrapper around the buy alternatives; setButtonVisible hides it, so every caller shows it
     * again afterwards.
     */
    private View buyTextOrIcon;
    private View hasGoneView;

    private ActionCallback buyClickedListener;
    private SubscribeListener subscribeListener;

    private ProductsEntity product;

    /**
     * Gates refreshCountView: when false, the counter layout is never made visible.
     */
    private boolean showCount = true;
    /**
     * Mirrors setShow; while false, setProduct stores the product but leaves all child views
     * unchanged.
     */
    private boolean shown = true;

    /**
     * Loaded once in the constructor and reused as backgrounds for the text button: red when a
     * button name exists, white otherwise.
     */
    private Drawable redShapeDrawable;
    private Drawable whiteShapeDrawable;

    public ProductBuyView(Context context) {
        this(context, null);
    }

    public ProductBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates and attaches the children before initViews, because every findViewById there
        // needs them to exist.
        LayoutInflater.from(context).inflate(R.layout.product_buy_contail_layout, this, true);
        initViews();
        loadDrawables();
    }

    private void loadDrawables() {
        whiteShapeDrawable =
                getResources().getDrawable(R.drawable.product_shape_2_ffffff_ff4891);

        redShapeDrawable =
                getResources().getDrawable(R.drawable.product_shape_4_ff4891);
    }

    private void initViews() {

        addOrSubLayout = findViewById(R.id.homepage_product_add_or_sub);
        buyTextOrIcon = findViewById(R.id.homepage_product_buy_text_or_ico);
        buyNowButton = (ImageView) findViewById(R.id.btn_main_item_buy_now);
        addButton = (ImageView) findViewById(R.id.tv_main_item_add);
        countText = (TextView) findViewById(R.id.tv_main_item_product_count);
        subButton = (ImageView) findViewById(R.id.tv_main_item_sub);
        hasGoneView = findViewById(R.id.btn_main_item_has_gone);
        deliveryTomorrowText =
                (TextView) findViewById(R.id.btn_main_item_delivery_tomorrow);

        buyNowButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        deliveryTomorrowText.setOnClickListener(this);
        hasGoneView.setOnClickListener(this);
    }


    public void setBuyViewClickedListener(ActionCallback buyViewClickedListener) {
        this.buyClickedListener = buyViewClickedListener;
    }

    public void setSubscribeListener(SubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    /**
     * Branch order matters: a VIP product (flag 1) takes the icon path whatever its image URL is,
     * then a cart image URL, then a button name; with none of these the text button is shown empty
     * on the white background.
     */
    private void updateCartButton(ProductsEntity productsEntity) {
        String cartImageUrl = productsEntity.getCart_image();
        if (productsEntity.getVip_exclusive() == 1) {
            setVipProductIco(cartImageUrl);
        } else if (!TextUtils.isEmpty(cartImageUrl)) {
            buyNowButton.setBackgroundResource(R.drawable.product_btn_home_shopping_card);
            setButtonVisible(buyNowButton);
            buyTextOrIcon.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(productsEntity.getCart_btn_name())) {
            deliveryTomorrowText.setBackgroundDrawable(redShapeDrawable);
            deliveryTomorrowText.setText(productsEntity.getCart_btn_name());
            setButtonVisible(deliveryTomorrowText);
            buyTextOrIcon.setVisibility(View.VISIBLE);
        } else {
            setButtonVisible(deliveryTomorrowText);
            buyTextOrIcon.setVisibility(View.VISIBLE);
            deliveryTomorrowText.setBackgroundDrawable(whiteShapeDrawable);
            deliveryTomorrowText.setText("");
        }
    }

    /**
     * Removing the click listener makes the subscribed button stop responding; setSubscribeStyle
     * attaches it again.
     */
    private void setSubscribedStyle(View v) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setText("已订阅");
            tv.setBackgroundResource(R.drawable.product_shape_4_c6c6c6);
            tv.setTextColor(getResources().getColor((R.color.white)));
            tv.setOnClickListener(null);
        } else if (v instanceof ImageView) {
            ImageView iv = (ImageView) v;
            iv.setImageResource(R.drawable.product_btn_home_subscribed);
            iv.setOnClickListener(null);
        }
    }

    /**
     * Restores the clickable subscribe look; the text variant shows the product's cart-button name
     * in pink on the white shape.
     */
    private void setSubscribeStyle(View v, ProductsEntity data) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setText(data.getCart_btn_name());
            tv.setBackgroundDrawable(whiteShapeDrawable);
            tv.setTextColor(getResources().getColor(R.color.color_ff4891));

        } else if (v instanceof ImageView) {
            ImageView iv = (ImageView) v;
            iv.setImageResource(R.drawable.product_btn_home_subscribe);

        }
        v.setOnClickListener(this);
    }

    private void setSubscribeClick(final ProductsEntity data) {
    }


    /**
     * Shows only the counter; the count text itself is set by setProduct.
     */
    private void refreshCountView() {
        if (isShowCount()) {
            setButtonVisible(addOrSubLayout);
        }
    }

    private void setVipProductIco(String url) {
        buyNowButton.setImageResource(R.drawable.product_btn_home_shopping_card);
        setButtonVisible(buyNowButton);
        buyTextOrIcon.setVisibility(View.VISIBLE);
    }


    /**
     * Hides all five alternatives, including the buyTextOrIcon wrapper, then shows only the given
     * view.
     */
    private void setButtonVisible(View vip_ico) {
        addOrSubLayout.setVisibility(View.GONE);
        buyTextOrIcon.setVisibility(View.GONE);
        buyNowButton.setVisibility(View.GONE);
        if (deliveryTomorrowText != null)
            deliveryTomorrowText.setVisibility(View.GONE);
        hasGoneView.setVisibility(View.GONE);
        vip_ico.setVisibility(View.VISIBLE);
    }

    private int getCartCount(String pword) {
        return 0;
    }

    /**
     * A null product, or a hidden view, leaves the UI as it was. Sold out: the subscribe button is
     * styled first and then made the only visible choice. Otherwise a positive cart count is
     * written into the count text and the product, and the counter is shown, while zero or less
     * shows the cart button.
     */
    public void setProduct(ProductsEntity product) {
        this.product = product;
        if (this.product != null) {
            if (shown) {
                if (isSellOut()) {
                    if (this.product.isSubscibe()) {
                        showSubscribedState(this.product.getSku());
                    } else {
                        showSubscribeState(this.product.getSku());
                    }

                    setButtonVisible(hasGoneView);
                    buyTextOrIcon.setVisibility(View.VISIBLE);
                } else {
                    int count = getCartCount(product.getSku());
                    if (count <= 0) {
                        updateCartButton(product);
                    } else {
                        countText.setText(String.valueOf(count));
                        product.setCount(count);
                        refreshCountView();
                    }
                }
            }

        }

    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    /**
     * The check uses the view's current product field, and the counter and callback are updated
     * only when checkCartEntry allows entry.
     */
    public void handleBuyNow(ProductsEntity currProd) {
        if (canAddToCart(product)) {
            refreshCountView();
            if (buyClickedListener != null) {
                buyClickedListener.onCartChanged();
            }
        }
    }

    public boolean canAddToCart(ProductsEntity product) {

        return checkCanBuy(product);
    }

    /**
     * A null product gives false; otherwise the VIP flag (1 means VIP) and this view as
     * CartActionListener go to checkCartEntry.
     */
    private boolean checkCanBuy(ProductsEntity product) {
        if (product != null) {
            return ProductCartRules.checkCartEntry(product.getVip_exclusive()== 1, this);
        } else {
            return false;
        }
    }

    public void handleSubtract(ProductsEntity product) {
        onSubtractChanged(product);

    }


    private void onSubtractChanged(ProductsEntity data) {
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket every branch so the tracing engine records each click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.btn_main_item_buy_now) {
            handleBuyNow(product);
        } else if (view.getId() == R.id.tv_main_item_add) {
            // Add runs only the cart-entry check; unlike buy-now it does not show the counter or
            // notify the callback here.
            canAddToCart(product);
        } else if (view.getId() == R.id.tv_main_item_sub) {
            handleSubtract(product);
        } else if (view.getId() == R.id.btn_main_item_delivery_tomorrow) {
            setDiveryTomorrow(view);
        } else if (view.getId() == R.id.btn_main_item_has_gone) {
            setSubscribeClick(product);
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Hides the tapped button, shows the counter if allowed, runs the cart check, and then
     * notifies the listener whatever that check returned.
     */
    private void setDiveryTomorrow(View view) {
        view.setVisibility(View.GONE);
        refreshCountView();
        canAddToCart(product);
        if (buyClickedListener != null) {
            buyClickedListener.onDeliveryTomorrowClicked();
        }
    }

    /**
     * No product counts as not sold out.
     */
    public boolean isSellOut() {
        return product == null ? false : product.getSell_out();
    }

    public void showSubscribedState(String sku) {
        setSubscribedStyle(hasGoneView);
    }

    public void showSubscribeState(String sku) {
        setSubscribeStyle(hasGoneView, product);
    }

    public View getSubscribeView() {
        return hasGoneView;
    }


    /**
     * Acts only when the value changes; hiding also makes later setProduct calls skip all view
     * updates.
     */
    public void setShow(boolean isShow) {
        if (shown != isShow) {
            shown = isShow;
            if (shown) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    }
}
