package cn.jaldetor.mryxtzd.module.order.orderDetail.presenter;

public class SenderLocationPresenter {
    private final String logTag = "SenderLocationPresenter";
    private SenderLocationListener listener;
    private int deliveryId;

    /**
     * The order id is stored as deliveryId; listener stays null until setListener.
     */
    public SenderLocationPresenter(int orderId) {
        this.deliveryId = orderId;
    }

    public void getSenderNowLocation() {
    }

    public void setListener(SenderLocationListener listener) {
        this.listener = listener;
    }

    public static interface SenderLocationListener {
    }

}
