package cn.jaldetor.mryxtzd.module.order.shoppingcart.contract;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;

import io.reactivex.disposables.Disposable;

/**
 * The cart screen as its presenter drives it.
 */
public interface ShoppingCartContract {

    interface View extends IView {
        /** A subscription the screen holds while it lives. */
        void onSubscribe(Disposable disposable);

        /** Shows where the goods go (the delivery address text). */
        void showLocation();

        void renderCart(ShoppingCartBean bean);

        /** Loads the cart again from the server. */
        void reloadCart();

        /** The cart could not be loaded. */
        void showError();
    }
}
