/*
 * Reacts to a NightDeliveryEvent from an RxJava stream. A night-delivery event makes the activity
 * prepare its address request; any other event asks the order presenter to request the order
 * confirmation. In both cases the activity's progress dialog is hidden afterwards.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import cn.jaldetor.mryxtzd.module.base.event.NightDeliveryEvent;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;

import io.reactivex.functions.Consumer;

class NightDeliveryConsumer implements Consumer {
    final OrderConfirmActivity activity;

    NightDeliveryConsumer(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object t) throws Exception {
        handleEvent((NightDeliveryEvent) t);
    }

    public void handleEvent(NightDeliveryEvent event) throws Exception {
        if (event.nightDelivery) {
            this.activity.onAddressRequestPrepare();
            LogUtils.d(this.activity.tag, "event app address request prepare");
        } else {
            this.activity.orderPresenter.requestOrderConfirm();
        }
        this.activity.hideProgressDialog();
    }
}
