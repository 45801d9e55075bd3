package cn.jaldetor.mryxtzd.module.base.providers;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The shopping cart as other modules see it, served by the order module at "/order/order_service".
 */
public interface IOrderShareService extends IProvider {

    /**
     * Adds number pieces of skuId. Returns -1 when the add goes ahead; otherwise the stock that
     * the add would exceed.
     */
    int addProductToShoppingCart(String skuId, int number, int stock, IModel.ModelCallback callback);

    /**
     * Loads the cart from the server; the callback reports the outcome.
     */
    void requestShoppingCart(IModel.ModelCallback callback);

    /**
     * Number of pieces in the cart (the tab badge).
     */
    int getShoppingCartCount();
}
