package cn.jaldetor.mryxtzd.module.order.orderDetail.presenter;

import android.os.Handler;
import android.os.Looper;

import cn.jaldetor.map.LatLng;
import cn.jaldetor.map.MFMapView;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.SenderLocation;

/**
 * Drives the delivery map of one order: asks for the courier's position (SenderLocationPresenter)
 * when started and again every REFRESH_MS while the screen is in front, puts a marker for the
 * receiver and one for the courier, and centres the camera between them. An order held up, or
 * one no longer on its way, closes the map through the callback.
 */
public class OrderMapPresenter implements SenderLocationPresenter.SenderLocationListener {
    public static final long REFRESH_MS = 30 * 1000;
    public static final int USER_COLOR = 0xFF2F80ED;
    public static final int SENDER_COLOR = 0xFFFF4891;

    /** What the map screen does with the presenter's outcome. */
    public interface MapCallback {
        void onShowMapView();

        void hideMapCallBack(boolean isHoldupOrder);
    }

    private final MFMapView mapView;
    private final SenderLocationPresenter senderPresenter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapCallback callback;
    private SenderLocation lastLocation;
    private boolean resumed;
    private boolean destroyed;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (resumed && !destroyed) {
                senderPresenter.getSenderNowLocation();
            }
        }
    };

    /**
     * showOnStart: the map was opened together with the detail page (no effect on what is shown).
     */
    public OrderMapPresenter(MFMapView mapView, int orderId, boolean showOnStart) {
        this.mapView = mapView;
        this.senderPresenter = new SenderLocationPresenter(orderId);
        this.senderPresenter.setListener(this);
    }

    public void setCallback(MapCallback callback) {
        this.callback = callback;
    }

    public void start() {
        senderPresenter.getSenderNowLocation();
    }

    @Override
    public void onSenderLocation(SenderLocation location) {
        if (destroyed) {
            return;
        }
        lastLocation = location;
        if (location.holdUp) {
            if (callback != null) {
                callback.hideMapCallBack(true);
            }
            return;
        }
        mapView.clearMarkers();
        LatLng user = location.getUserLocation();
        LatLng sender = location.getSenderLocation();
        if (user != null) {
            mapView.addMarker(user, "收货地址", USER_COLOR);
        }
        if (sender != null) {
            mapView.addMarker(sender, "配送员 " + location.distance, SENDER_COLOR);
        }
        if (user != null && sender != null) {
            mapView.moveCamera(new LatLng((user.latitude + sender.latitude) / 2, (user.longitude + sender.longitude) / 2), 14);
        } else if (user != null || sender != null) {
            mapView.moveCamera(user != null ? user : sender, 15);
        }
        if (callback != null) {
            callback.onShowMapView();
        }
        scheduleRefresh();
    }

    @Override
    public void onSenderLocationFailed(String message) {
        if (!destroyed && callback != null) {
            callback.hideMapCallBack(false);
        }
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        if (resumed) {
            handler.postDelayed(refresh, REFRESH_MS);
        }
    }

    public SenderLocation getLastLocation() {
        return lastLocation;
    }

    public void onResume() {
        resumed = true;
        mapView.onResume();
        scheduleRefresh();
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(refresh);
        mapView.onPause();
    }

    public void onStop() {
        handler.removeCallbacks(refresh);
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacks(refresh);
        mapView.onDestroy();
    }
}
