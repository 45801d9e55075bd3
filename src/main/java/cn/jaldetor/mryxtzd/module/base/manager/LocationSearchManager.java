/*
 * Hands a place search around a point to TencentSearchManager.search unchanged and relays its
 * answer through this class's own Callback, on the main thread where TencentSearchManager posts
 * it.
 */
package cn.jaldetor.mryxtzd.module.base.manager;

import cn.jaldetor.mryxtzd.module.base.bean.TencentSearchData;

import java.util.List;

/**
 * Reverse geocoding for AppAddressManager: the same place search as TencentSearchManager, under
 * the callback names its caller uses.
 */
public final class LocationSearchManager {

    private LocationSearchManager() {
    }

    public static void searchByLocation(String lat, String lng, int radius, Object tag, int pageSize, final Callback callback) {
        TencentSearchManager.search(lat, lng, radius, tag, pageSize, new TencentSearchManager.SearchCallback() {
            @Override
            public void onSuccess(List<TencentSearchData> places) {
                callback.onSuccess(places);
            }

            @Override
            public void onFail(int errorCode) {
                // The code passes through as is: the service's nonzero status, or FAIL_NETWORK
                // (-1) for a network, HTTP or parse failure.
                callback.onFailure(errorCode);
            }
        });
    }

    public interface Callback {
        void onSuccess(List<TencentSearchData> places);

        void onFailure(int code);
    }
}
