/*
 * Fetches the courier's current position for one order and hands it to a listener. There is one
 * request per getSenderNowLocation call, and the result goes to onSenderLocation or
 * onSenderLocationFailed.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.presenter;

import cn.jaldetor.basiclib.net.transformer.NetTransformer;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiManager;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.SenderLocation;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SenderLocationPresenter {
    private final String logTag = "SenderLocationPresenter";
    private SenderLocationListener listener;
    /**
     * Holds the order id passed to the constructor. It is sent as the id for the location request.
     */
    private int deliveryId;

    public SenderLocationPresenter(int orderId) {
        this.deliveryId = orderId;
    }

    /**
     * Asks where the courier of the order is now; the answer (or the failure) goes to the listener.
     */
    @SuppressWarnings("unchecked")
    public void getSenderNowLocation() {
        // The listener is looked up when a callback fires, not when the request starts. A listener
        // set after this call still receives the answer, and with none set the answer is dropped.
        OrderApiManager.getOrderApi().requestSenderLocation(deliveryId).compose(NetTransformer.DEFAULT)
                .subscribe(new Observer<SenderLocation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SenderLocation location) {
                        if (listener != null) {
                            listener.onSenderLocation(location);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Passes only the error's message, which may be null.
                            listener.onSenderLocationFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Replaces any earlier listener. Passing null stops further delivery.
     */
    public void setListener(SenderLocationListener listener) {
        this.listener = listener;
    }

    public static interface SenderLocationListener {
        void onSenderLocation(SenderLocation location);

        void onSenderLocationFailed(String message);
    }

}
