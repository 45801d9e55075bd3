package cn.jaldetor.mryxtzd.module.product.contract;

import android.view.View;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;

/**
 * The product detail page as its presenter sees it.
 */
public interface ProductDetailContract {

    interface ProductDetailView extends IView {
        /**
         * The bottom menu's add-to-cart button, cart icon and cart count badge (the fly-to-cart
         * animation's ends).
         */
        View getBtnAddToShoppingCart();

        View getShoppingCartView();

        View getShoppingCartCountView();

        void updataShoppingCount(int count);

        void requestProductDetailStart();

        void requestProductSucceed(ProductDetail detail);

        void requestProductFailed();
    }
}
