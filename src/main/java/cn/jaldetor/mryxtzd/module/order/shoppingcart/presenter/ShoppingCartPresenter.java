/*
 * Drives the cart screen from the shared ShoppingCartModel. attachView subscribes to
 * NightDeliveryEvent and MessageEvent on RxBus, and each reloads the cart through the view.
 * loadCart shows a loading state and asks the model to sync. On success it renders the model's
 * stored bean via unregisterLifecycle, and on failure it shows an error.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.presenter;

import android.os.Build;
import android.support.annotation.RequiresApi;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.event.MessageEvent;
import cn.jaldetor.mryxtzd.module.base.event.NightDeliveryEvent;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.contract.ShoppingCartContract;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.model.ShoppingCartModel;

import io.reactivex.functions.Consumer;

public class ShoppingCartPresenter extends MVPPresenter<ShoppingCartContract.View> {

    private ShoppingCartModel model;

    public ShoppingCartPresenter(ShoppingCartContract.View shoppingCartView) {
        super(shoppingCartView);
        // Uses the shared instance, so a cart synced by any earlier presenter is already
        // available.
        model = ShoppingCartModel.getInstance();
    }


    /**
     * Does nothing when no view is attached; each subscription handle goes to the view's
     * onSubscribe.
     */
    private void subscribeEvents() {
        if (getView() != null) {
            // A NightDeliveryEvent refreshes the location display and then reloads the cart.
            getView().onSubscribe(RxBus.getDefault().subscribe(NightDeliveryEvent.class, new Consumer<NightDeliveryEvent>() {
                @Override
                public void accept(NightDeliveryEvent nightDeliveryEvent) throws Exception {
                    if (getView() != null) {
                        getView().showLocation();
                        getView().reloadCart();
                    }
                }
            }));
            getView().onSubscribe(RxBus.getDefault().subscribe(MessageEvent.class, new Consumer<MessageEvent>() {
                @Override
                public void accept(MessageEvent messageEvent) throws Exception {
                    if (getView() != null) {
                        // An add that was cut or refused: the text says why, the cart shows what
                        // it holds now.
                        getView().showToast(messageEvent.getMessage());
                        getView().reloadCart();
                    }
                }
            }));
        }
    }

    public void loadCart(ShoppingCartReqParam reqParam) {
        getView().showLoading("", false);
        // The holder's lifecycle is what the model binds the sync request to.
        model.syncCart(reqParam, new LifecycleHolder() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onSuccess() {
                if (getView() != null) {
                    getView().hideLoading();
                }
                if (getView() != null) {
                    // Reached only after a successful sync, when the model has just stored a
                    // non-null bean.
                    unregisterLifecycle();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The model leaves its stored bean unchanged on failure, and nothing is rendered.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError();
                }
            }

            @Override
            public void onComplete() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }


    /**
     * Passes the model's current bean to renderCart; the bean may be null if no sync has returned
     * data yet.
     */
    public void unregisterLifecycle() {
        if (model != null) {
            getView().renderCart(model.getShoppingCartBean());
        }
    }


    @Override
    public void attachView(ShoppingCartContract.View view) {
        super.attachView(view);
        // Every attach subscribes again, so each attach adds another pair of subscriptions.
        subscribeEvents();
    }
}
