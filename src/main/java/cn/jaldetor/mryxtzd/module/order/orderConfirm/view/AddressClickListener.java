/*
 * Forwards a tap on the address area to OrderConfirmActivity.handleClick, between the enter and
 * exit calls of the click trace engine, so the tap is recorded around the handler.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

    AddressClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.handleClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
