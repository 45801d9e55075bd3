/*
 * A ClickableSpan that forwards taps on its text to a DeliveryStaffInfoLayout listener and
 * recolours that text.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The tappable phone number of DeliveryStaffInfoLayout: underlined in the accent colour; a tap is
 * handed to the layout's OnTelephoneClickListener.
 */
public class TelephoneClickSpan extends ClickableSpan {
    private final Context context;
    private final DeliveryStaffInfoLayout.OnTelephoneClickListener listener;

    public TelephoneClickSpan(Context context, DeliveryStaffInfoLayout.OnTelephoneClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span is still styled but does nothing when tapped.
        if (listener != null) {
            listener.onTelephoneClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super keeps ClickableSpan's default underline; only the colour is then overwritten.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(cn.jaldetor.mryxtzd.module.order.R.color.order_color_ff4891));
    }
}
