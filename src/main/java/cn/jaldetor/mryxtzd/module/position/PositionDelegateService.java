/*
 * Exposes the position module's address and location state to other modules through an ARouter
 * route, mostly by forwarding each call to the static AddressManagerHelper and AddressInitializer
 * methods or to the AppAddressManager and AddressStoreHolder singletons. The one piece of its own
 * state is a LocationHelper built in init with this service as its argument; startLocation relies
 * on it, so init has to run first. As a java.util.Observer it also takes location results: on a
 * LocationInfo it removes itself from the map location observable, stops location, and posts
 * either the location or a LocationFailedEvent on RxBus.
 */
package cn.jaldetor.mryxtzd.module.position;

import android.content.Context;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.map.LocationFailedEvent;
import cn.jaldetor.map.MapManager;
import cn.jaldetor.map.LocationInfo;
import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.providers.IPostionDelegateService;
import cn.jaldetor.mryxtzd.module.position.address.bean.IAppAddressManager;
import cn.jaldetor.mryxtzd.module.position.address.manager.AddressInitializer;
import cn.jaldetor.mryxtzd.module.position.address.store.AddressStoreHolder;
import cn.jaldetor.mryxtzd.module.position.address.manager.AddressManagerHelper;
import cn.jaldetor.mryxtzd.module.position.address.manager.AppAddressManager;
import cn.jaldetor.mryxtzd.module.position.location.LocationHelper;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Observable;
import java.util.Observer;

@Route(path = "/position/service_location")
public class PositionDelegateService implements IPostionDelegateService, Observer {

    /**
     * Null until init runs, so a startLocation call before init throws NullPointerException.
     */
    private LocationHelper locationHelper;

    @Override
    public void startLocation() {
        locationHelper.startLocation();
    }

    @Override
    public void trackLocationError(String GAErrorCode, String GAErrorMessage, String eCErrorCode, String eCErrorMessage, String eCRequestUrl) {
        AddressManagerHelper.trackLocationError(GAErrorCode, GAErrorMessage, eCErrorCode, eCErrorMessage, eCRequestUrl);
    }

    @Override
    public void logLocationError(String GAErrorCode, String GAErrorMessage, String eCErrorCode, String eCErrorMessage, String eCRequestUrl) {
        AddressManagerHelper.logLocationError(GAErrorCode, GAErrorMessage, eCErrorCode, eCErrorMessage, eCRequestUrl);
    }

    @Override
    public boolean isAddressSelected() {
        return AddressManagerHelper.isAddressSelected();
    }

    @Override
    public String getCityId() {
        return AddressManagerHelper.getCityId();
    }

    @Override
    public String getLatitude() {
        return AddressManagerHelper.getLatitude();
    }

    @Override
    public String getLongitude() {
        return AddressManagerHelper.getLongitude();
    }

    @Override
    public boolean isLocated() {
        return AddressManagerHelper.isLocated();
    }

    @Override
    public String getCityName() {
        return AddressManagerHelper.getCityName();
    }

    @Override
    public void setCityName(String city) {
        AddressManagerHelper.setCityName(city);
    }

    @Override
    public void setUserAddress(UserAddress address) {
        AppAddressManager.getInstance().setUserAddress(address);
    }

    @Override
    public void setNeedReloadCity(boolean needReloadCity) {
        AddressManagerHelper.setNeedReloadCity(needReloadCity);
    }

    @Override
    public UserAddress getCurrentAddress() {
        return AppAddressManager.getInstance().getUserAddress();
    }

    @Override
    public int getCityType() {
        return AddressManagerHelper.getCityType();
    }

    @Override
    public int getAreaId() {
        return AddressManagerHelper.getAreaId();
    }

    @Override
    public String getStationCode() {
        return AppAddressManager.getStationCode();
    }

    @Override
    public void clearAddress() {
        AddressManagerHelper.clearAddress();
    }

    @Override
    public String getAddressDetail() {
        return AddressManagerHelper.getAddressDetail();
    }

    @Override
    public void refreshAddressList() {
        // Returns nothing: the reload happens inside the shared AddressStoreHolder, and the two
        // arguments are passed through unchanged on every call.
        AddressStoreHolder.getInstance().loadAddresses(true, 1);
    }

    @Override
    public void setAddressChanged(boolean bool) {
        AppAddressManager.getInstance().setAddressChanged(bool);
    }

    @Override
    public int getStatus() {
        return AppAddressManager.getInstance().getAddressState();
    }

    @Override
    public void setStatus(int status) {
        AppAddressManager.getInstance().setAddressState(status);
    }

    @Override
    public void resetStatus() {
        // Same as setStatus with the NONE state.
        AppAddressManager.getInstance().setAddressState(IAppAddressManager.AppAddressState.NONE);
    }

    @Override
    public ChromeInfo getChromeInfo() {
        return AppAddressManager.getInstance().getChromeInfo();
    }

    @Override
    public String getLocationText() {
        return AddressInitializer.getFirstPageText();
    }

    @Override
    public void init(Context context) {
        // The helper receives this service, and startLocation uses nothing else, so calling init
        // again swaps in a fresh helper.
        locationHelper = new LocationHelper(this);
    }

    /**
     * Observer callback; an argument that is not a LocationInfo, null included, is ignored and the
     * observer stays registered.
     */
    @Override
    public void update(Observable o, Object arg) {
        // a location result arrived: stop listening and post the outcome
        if (arg instanceof LocationInfo) {
            LocationInfo locationInfo = (LocationInfo) arg;
            // Unregistering and stopping before posting means one result ends the location
            // session, so each startLocation produces at most one post from here.
            MapManager.getInstance().getLocationObservable().removeLocationObserver(this);
            MapManager.getInstance().getLocationObservable().stopLocation();
            // An error code of 0 counts as success and posts the location object itself; any other
            // code posts a LocationFailedEvent, so subscribers must listen for both types.
            if (locationInfo.getErrorCode() == 0) {
                RxBus.getInstance().post(locationInfo.getLocation());
            } else {
                RxBus.getInstance().post(new LocationFailedEvent());
            }
        }
    }
}
