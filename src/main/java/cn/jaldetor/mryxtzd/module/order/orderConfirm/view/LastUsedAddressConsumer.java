/*
 * Forwards each AddressLastUsedEvent from an RxJava stream to the activity's
 * eventListener.onHandleEvent and drops it while no listener is set. Any other item type fails the
 * cast with ClassCastException.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import cn.jaldetor.mryxtzd.module.base.event.AddressLastUsedEvent;

import io.reactivex.functions.Consumer;

class LastUsedAddressConsumer implements Consumer {
    final OrderConfirmActivity activity;

    LastUsedAddressConsumer(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object t) throws Exception {
        handleEvent((AddressLastUsedEvent) t);
    }

    public void handleEvent(AddressLastUsedEvent event) throws Exception {
       if(activity.eventListener != null){
           activity.eventListener.onHandleEvent(event);
       }
    }
}
