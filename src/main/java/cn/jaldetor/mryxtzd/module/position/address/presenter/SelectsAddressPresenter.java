/*
 * Finds the device's position and turns it into nearby addresses for the address-selection view.
 * startLocating starts a five-second timer, subscribes to the location client and starts it.
 * update receives each fix and reverse-geocodes a good one through TencentSearchManager; a failed
 * fix just hides the loading state. A fix, or a search result, that arrives after the timer has
 * expired is ignored. The timer and the geocode callback coordinate through the two flags
 * locationTimedOut and locationSucceeded. History addresses arrive separately as AddressEvents
 * over EventBus while the presenter is registered.
 */
package cn.jaldetor.mryxtzd.module.position.address.presenter;

import android.os.CountDownTimer;

import cn.jaldetor.map.LocationClientManager;
import cn.jaldetor.map.LocationInfo;
import cn.jaldetor.mryxtzd.module.base.bean.TencentSearchData;
import cn.jaldetor.mryxtzd.module.base.manager.TencentSearchManager;
import cn.jaldetor.mryxtzd.module.base.network.ApiClient;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.DebugLog;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.position.address.event.AddressEvent;
import cn.jaldetor.mryxtzd.module.position.address.store.AddressStoreHolder;
import cn.jaldetor.mryxtzd.module.position.address.manager.AddressManagerHelper;
import cn.jaldetor.mryxtzd.module.position.address.manager.AppAddressManager;
import cn.jaldetor.mryxtzd.module.position.address.model.SelectAddressModel;
import cn.jaldetor.mryxtzd.module.position.address.view.SelectAddressView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SelectsAddressPresenter implements Observer {
    private final String logTag = getClass().getSimpleName();
    private SelectAddressView view;

    private SelectAddressModel addressModel;
    /**
     * Counts down five seconds in one-second ticks; onFinish gives up on locating unless a geocode
     * result has already arrived.
     */
    private CountDownTimer locationTimer;
    /**
     * Set only when the timer expires first; once true, later fixes and search results are dropped
     * until the next start.
     */
    private boolean locationTimedOut = false;
    /**
     * Set only when a reverse-geocode result arrives in time, not when a raw fix arrives, so a
     * slow search can still let the timer expire.
     */
    private boolean locationSucceeded = false;

    private boolean autoLocate = true;

    public SelectsAddressPresenter(SelectAddressView view) {
        this.view = view;
        addressModel = new SelectAddressModel();

        locationTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                DebugLog.log(logTag, " timer location failed " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // If a result already arrived, the timer was cancelled by the search callback, so
                // this path only handles a genuine timeout.
                if (!SelectsAddressPresenter.this.locationSucceeded) {
                    SelectsAddressPresenter.this.locationTimedOut = true;
                    cancelLocationTimer();
                    stopLocating();
                    view.hideLoading();
                }

                DebugLog.log(logTag, " timer location failed ");
            }
        };

    }


    public void startLocationTimer() {
        // Both flags are reset so that a previous run's timeout or success does not affect this
        // run.
        locationTimedOut = false;
        locationSucceeded = false;
        locationTimer.start();
        DebugLog.log(logTag, " start timer locationSucceed " + locationSucceeded + " location time out " + locationTimedOut);
    }

    public void cancelLocationTimer() {
        locationTimer.cancel();
    }

    public void markLocationEnabled() {
        // Sets the store's flag to true; UserAddressPresenter.disableLocationSwitch sets the same
        // flag to false.
        AddressStoreHolder.getInstance().setChrome(true);
    }

    /**
     * 地址转换
     *
     * @param lat 纬度
     * @param lng 经度
     */
    private void reverseGeocode(String lat, String lng) {

        // The presenter itself is passed along with the coordinates, and the callback receives the
        // matching results as a list.
        TencentSearchManager.search(lat, lng, 1000, this, 10, new TencentSearchManager.SearchCallback() {
            @Override
            public void onSuccess(List<TencentSearchData> resources) {
                DebugLog.log(logTag, " requestLocationName locationSucceed " + locationSucceeded + " location time out " + locationTimedOut);
                // Results that come back after the timer fired are discarded so a stale location
                // is not shown.
                if (!locationTimedOut) {
                    locationSucceeded = true;
                    cancelLocationTimer();
                    if (CollectionUtils.isEmpty(resources)) {
                        view.hideLoading();
                        view.showLocationFailed();
                        // An empty result list is treated as failure: this calls the callback's
                        // own onFail with code 1, which hides loading, shows the failure again and
                        // passes 1 to SearchErrorHandler.
                        onFail(1);
                    } else {
                        // The first result is taken as the current location; the whole list is
                        // still kept and shown as nearby addresses.
                        TencentSearchData tencentSearchData = resources.get(0);

                        //如果计划地址中 没地址 如选择页面 使用自动定位的地址adcode
                        if (StringUtils.isEmpty(AppAddressManager.getAddressCode()) && tencentSearchData.ad_info != null) {
                            if (!StringUtils.isEmpty(tencentSearchData.ad_info.adcode)) {
                                AddressManagerHelper.saveAdcode(tencentSearchData.ad_info.adcode);
                            }
                        }
                        view.showLocation(tencentSearchData.title);
                        // Stores the results so getSearchResults can return them after the view
                        // has been filled.
                        addressModel.setSearchResults(resources);
                        view.showNearByAddresses(resources);
                    }
                }
            }

            @Override
            public void onFail(int errorCode) {
                view.hideLoading();
                view.showLocationFailed();
                SearchErrorHandler.handle(errorCode);
                DebugLog.log(logTag, "地址转换失败");
            }
        });
    }

    public List<TencentSearchData> getSearchResults() {
        return addressModel.getSearchResults();
    }

    /**
     * 启动定位
     */
    public void startLocating() {
        locationTimedOut = false;
        startLocationTimer();
        view.showLocating();
        // The observer is registered before startLocation so that the first fix is not missed.
        LocationClientManager.getInstance().getLocationClient().addLocationObserver(this);
        LocationClientManager.getInstance().getLocationClient().startLocation();
    }


    /**
     *   停止定位
     */
    public void stopLocating(){
        // Each path that ends locating removes the observer before stopping the client, so no
        // further updates reach update.
        LocationClientManager.getInstance().getLocationClient().removeLocationObserver(this);
        LocationClientManager.getInstance().getLocationClient().stopLocation();
    }

    /**
     * 注册eventbus
     */
    public void registerBus() {
        // The check makes repeated calls harmless, since a second register of the same subscriber
        // would not be accepted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHandleEvent(AddressEvent event) {
        // The event data is passed on without a type parameter; a null list is ignored, so the
        // view keeps what it already shows.
        List addressList = event.data;
        if (addressList != null) {
            view.showHistoryAddresses(addressList);
            DebugLog.log(logTag, "请求地址成功" + addressList.size());
        }
    }

    /**
     * 销毁
     */
    public void release() {
        // Unregisters network lifecycles, cancels the timer and stops locating, so nothing calls
        // back into the view afterwards.
        ApiClient.unregisterLifecycle(this);
        cancelLocationTimer();
        stopLocating();
    }

    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof LocationInfo) {
            // A fix that comes in after the timeout is dropped without touching the view.
            if (locationTimedOut) {
                return;
            }

            String address = AppAddressManager.getCityName() + AppAddressManager.getAddressName();
            LocationInfo info = (LocationInfo) data;
            // An error code of 0 together with a non-null location counts as a usable fix.
            // Locating stops after the first fix either way, so each startLocating run handles at
            // most one fix.
            if (info.getErrorCode() == 0 && info.getLocation() != null) {

                double latitude = info.getLocation().getLatitude();
                double longitude = info.getLocation().getLongitude();
                reverseGeocode(String.valueOf(latitude), String.valueOf(longitude));
                stopLocating();
            }else {
                view.hideLoading();
                stopLocating();
            }
        }
    }
}
