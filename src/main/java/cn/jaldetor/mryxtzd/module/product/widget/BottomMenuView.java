/*
 * Builds the bottom bar of a product detail page: a cart icon with a count badge, an add-to-cart
 * button, a cash-back line and a promotion entry. Each of the three clickable areas goes through
 * onClick to the MenuClickListener, and each click is wrapped in an NBSEventTraceEngine enter/exit
 * pair. setProductDetail must receive a non-null detail, because it is read at once. From the
 * detail and the cart flag, updateButtonState picks the button text and background, whether the
 * promotion is shown and the cash-back text.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.base.widget.BadgeView;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BottomMenuView extends LinearLayout implements View.OnClickListener {
    private View shoppingCartImage;
    private BadgeView shoppingCartBadge; // 已在购物车内的数量
    private View shoppingCartContainer;
    private View addToCartButton; // 加入购物车按钮
    private TextView addToCartText; // 加入购物车文案
    private TextView cashBackText;
    private ProductPromotionLayout promotionLayout;

    private ProductDetail productDetail;
    /**
     * cashBackFormat is read once in initView, and updateButtonState fills it with the formatted
     * cash-back amount.
     */
    private String cashBackFormat;

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated straight into this LinearLayout, so the findViewById lookups
        // below search its children.
        LayoutInflater.from(context).inflate(R.layout.product_detail_bottom_menu_layout, this, true);
        shoppingCartImage = findViewById(R.id.iv_product_shopping_cart_img);
        shoppingCartBadge = findViewById(R.id.bv_shopping_cart_counts);
        shoppingCartContainer = findViewById(R.id.ll_product_sc_container);
        shoppingCartContainer.setOnClickListener(this);
        addToCartButton = findViewById(R.id.ll_add_to_shopping_cart);
        addToCartButton.setOnClickListener(this);
        addToCartText = findViewById(R.id.tv_add_to_shopping_cart);
        cashBackText = findViewById(R.id.tv_cash_back);
        promotionLayout = findViewById(R.id.ppl_promotion);
        promotionLayout.setOnClickListener(this);
        shoppingCartBadge.setBadgeBackgroundColor(getResources().getColor(R.color.color_ff4891));
        cashBackFormat = getResources().getString(R.string.product_cash_back_money_format);
    }

    @Override
    public void onClick(View view) {
        // The exit call sits after all branches, so the pair stays balanced even when no listener
        // is set or the id matches none.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.ll_add_to_shopping_cart) {
            if (menuClickListener != null) menuClickListener.addCartClicked();
        } else if (view.getId() == R.id.ll_product_sc_container) {
            if (menuClickListener != null) menuClickListener.viewShop();
        } else if (view.getId() == R.id.ppl_promotion) {
            if (menuClickListener != null) menuClickListener.promotionProduct();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * getEarnMoney supplies two things: the cash-back amount and the promotion layout's data.
     */
    public void setProductDetail(ProductDetail detail, boolean isInShoppingCart) {
        productDetail = detail;
        updateButtonState(isInShoppingCart, productDetail.getEarnMoney());
    }

    /**
     * The badge takes either a number here or a ready-made string through setShoppingCartText.
     */
    public void setShoppingCartNum(int num) {
        if (shoppingCartBadge != null) {
            shoppingCartBadge.setText(String.valueOf(num));
        }
    }

    private void updateButtonState(boolean isInShoppingCart, int cashBack) {
        String addCartText = "加入购物车";
        int bgd = R.drawable.product_shape_2_ff4891;
        // A gift, where getIs_present is 1, is checked before the cart flag, so a gift is greyed
        // and disabled even when it is in the cart. In the not-in-cart branch setOnClickListener
        // also makes the button clickable again, which reverses an earlier in-cart call. It does
        // not undo setEnabled(false).
        if (productDetail.getIs_present() == 1) {
            bgd = R.color.color_c6c6c6;//赠品按钮置灰
            addCartText = "赠品不支持直接购买";
            addToCartButton.setEnabled(false);
        } else if (!isInShoppingCart) {
            bgd = R.color.color_ff4891;
            //加入购物车事件
            addToCartButton.setOnClickListener(this);
        } else {
            bgd = R.color.color_c6c6c6;
            addToCartButton.setClickable(false);
        }

        // The user service is looked up by ARouter path. A null result counts as no authorization,
        // which hides the promotion entry.
        IUserDelateService userDelateService = (IUserDelateService) ARouter.getInstance().build
                ("/user/service_data").navigation();
        boolean hasAuth = userDelateService != null && userDelateService.hasAuth();
        if (isInShoppingCart || !hasAuth) {
            promotionLayout.setVisibility(GONE);
        } else {
            promotionLayout.setData(productDetail.getEarnMoney());
            promotionLayout.setVisibility(VISIBLE);
        }

        // A cashBack of 0 or below hides the line; a positive value is formatted with
        // StringUtils.formatPrice into cashBackFormat.
        if (cashBack > 0) {
            cashBackText.setText(String.format(cashBackFormat,
                    String.valueOf(StringUtils.formatPrice(cashBack))));
            cashBackText.setVisibility(VISIBLE);
        } else {
            cashBackText.setVisibility(GONE);
        }

        // bgd is a drawable in one branch and a color in the others; setBackgroundResource accepts
        // either.
        addToCartButton.setBackgroundResource(bgd);
        addToCartText.setText(addCartText);
    }

    public void setShoppingCartText(String cartCount) {
        if (shoppingCartBadge != null) {
            shoppingCartBadge.setText(cartCount);
        }
    }

    public View getShoppingCartView() {
        return shoppingCartImage;
    }

    public View getShoppingCartCountView() {
        return shoppingCartBadge;
    }

    public View getBtnAddToShoppingCart() {
        return addToCartButton;
    }

    public void setMenuClickedListener(MenuClickListener menuClickedListener) {
        this.menuClickListener = menuClickedListener;
    }

    private MenuClickListener menuClickListener;

    public interface MenuClickListener {
        /**
         * 添加到购物车
         */
        void addCartClicked();

        /**
         * 查看购物车
         */
        void viewShop();

        void promotionProduct();
    }
}
