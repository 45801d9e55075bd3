/*
 * Receives an RxJava item, casts it to UserAddress and hands it to the activity's
 * onAddAddressFinished, but only while the activity's eventListener is set.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;

import io.reactivex.functions.Consumer;

class AddedAddressConsumer implements Consumer {
    final OrderConfirmActivity activity;

    AddedAddressConsumer(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object t) throws Exception {
        // An item that is not a UserAddress throws ClassCastException here.
        handleAddress((UserAddress) t);
    }

    public void handleAddress(UserAddress event) throws Exception {
        if (activity.eventListener != null) {
            activity.onAddAddressFinished(event);
        }
    }
}
