/*
 * Keeps the app's current address and the result of resolving it with the server, as one
 * process-wide instance. The flow starts from an AddressLastUsedEvent. A usable last-order address
 * is stored and sent straight to requestChromeInfo. Otherwise the device is located,
 * reverse-geocoded in requestLocationName and then, unless usedAddress is set, sent to
 * requestChromeInfo. Each end of that chain goes through onRequestAddressSucceed or
 * onRequestAddressFailed, which set addressState and post a NightDeliveryEvent on RxBus. The
 * stored address fields sit behind the static delegates to AddressManagerHelper; the instance
 * keeps only the flow state and the last ChromeInfo.
 */
package cn.jaldetor.mryxtzd.module.position.address.manager;

import cn.jaldetor.map.MapLocationManager;
import cn.jaldetor.map.LocationInfo;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.event.AddressLastUsedEvent;
import cn.jaldetor.mryxtzd.module.base.event.NightDeliveryEvent;
import cn.jaldetor.mryxtzd.module.base.base.BasePresenter;
import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;
import cn.jaldetor.mryxtzd.module.base.bean.TencentSearchData;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.config.ApiHost;
import cn.jaldetor.mryxtzd.module.base.manager.LocationSearchManager;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiClient;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.position.address.bean.IAppAddressManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.Subscribe;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Request;

/**
 * @desc App地址管理类
 */
public class AppAddressManager extends BasePresenter implements IAppAddressManager, Observer {

    /**
     * Created lazily by getInstance and cleared only by forgetEarlierStart, so read it through
     * getInstance.
     */
    public static AppAddressManager instance;
    private final String tag = getClass().getSimpleName();

    /**
     * Starts at NONE; the two request callbacks move it to SUCCEED or FAILED, and any other value
     * comes only through setAddressState.
     */
    private int addressState = AppAddressState.NONE;
    /**
     * Set true when onHandleEvent accepts the last-used address; requestLocationName reads it to
     * skip the server request.
     */
    private boolean usedAddress = false;
    private boolean requested = false;
    private boolean addressChanged = false;
    private UserAddress userAddress;
    /**
     * The ChromeInfo from the last success; onRequestAddressFailed sets it back to null, so after
     * a failure getChromeInfo returns null.
     */
    private ChromeInfo chromeInfo;

    /**
     * Private so that instances come only from getInstance.
     */
    private AppAddressManager() {
    }

    /**
     * 获取当前的城市
     */
    public static String getCityName() {
        return AddressManagerHelper.getCityName();
    }

    /**
     * 存储地址数据
     */
    public static void storeAddress(String addressCode, String cityName, String addressName, String lat, String lng) {
        // Parameter order is code, city, name, lat, lng, unlike storeLocation, which takes the
        // name first.
        AddressManagerHelper.storeAddress(addressCode, cityName, addressName, lat, lng);
    }

    /**
     * 保存定位地址
     */
    public static void storeLocation(String addressName, String addressCode, String cityName, String lat, String lng) {
        // update passes an empty code here, which requestLocationName may later fill from the
        // geocoder's adcode.
        AddressManagerHelper.storeLocation(addressName, addressCode, cityName, lat, lng);
    }

    /**
     * 更新城市名
     */
    public static void setCityName(String cityName) {
        AddressManagerHelper.setCityName(cityName);
    }

    public static void setChrome(boolean chromes) {
        AddressManagerHelper.setChrome(chromes);
    }

    /**
     * 获取纬度
     */
    public static String getLatitude() {
        return AddressManagerHelper.getLatitude();
    }

    /**
     * 获取经度
     */
    public static String getLongitude() {
        return AddressManagerHelper.getLongitude();
    }

    /**
     * 获取地址code
     */
    public static String getAddressCode() {
        return AddressManagerHelper.getAddressCode();
    }

    /**
     * 获取地址全路径名字
     */
    public static String getAddressName() {
        return AddressManagerHelper.getAddressName();
    }

    /**
     * @param addressName 地址更新后上传地址名字定位用
     */
    public static void setAddressName(String addressName) {
        AddressManagerHelper.setAddressName(addressName);
    }

    public static void saveUserAddress(UserAddress userAddress) {
        AddressManagerHelper.saveUserAddress(userAddress);
    }

    public static void setAutoLocate(boolean autoLocate) {
        AddressManagerHelper.setAutoLocate(autoLocate);
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }

    public static int getDeliveryType() {
        return AddressManagerHelper.getDeliveryType();
    }

    /**
     * 用于上传addr、latlng、addr_code
     */
    public static String toJsonParams() {
        // Builds a new object on each call from the values stored at that moment; delivery_type is
        // an int, the other six values are strings.
        JSONObject params = new JSONObject();
        params.put("lat", getLatitude());
        params.put("lng", getLongitude());
        params.put("address_code", getAddressCode());
        params.put("address_name", getAddressName());
        params.put("station_code", getStationCode());
        params.put("city_name", getCityName());
        params.put("delivery_type", getDeliveryType());
        return params.toJSONString();
    }

    public static void reset() {
        AddressManagerHelper.reset();
    }

    /**
     * 获取站点code
     */
    public static String getStationCode() {
        return AddressManagerHelper.getStationCode();
    }

    public static void setStationCode(String stationCode) {
        AddressManagerHelper.setStationCode(stationCode);
    }

    public static AppAddressManager getInstance() {
        // The outer check skips the lock once an instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AppAddressManager.class) {
                if (instance == null) {
                    instance = new AppAddressManager();
                }
            }
        }
        return instance;
    }

    /**
     * The manager lives as long as the process. A host that makes another Application in the same
     * process (the JVM test host makes one for each test) drops the earlier start's manager, with
     * its station, state, events, location observers and pending requests, so this start's pages
     * get its answers only.
     */
    static void forgetEarlierStart() {
        if (instance != null) {
            instance.destroy();
            // this and addressObserver are registered apart, so each is removed on its own or the
            // location client could still notify the dropped manager.
            MapLocationManager.getInstance().getLocationClient().removeLocationObserver(instance);
            MapLocationManager.getInstance().getLocationClient().removeLocationObserver(instance.addressObserver);
            ApiClient.unregisterLifecycle(instance);
            // Cleared last so that the next getInstance call builds a new manager.
            instance = null;
        }
    }

    public boolean isUsedAddress() {
        return usedAddress;
    }

    public void setUsedAddress(boolean usedAddress) {
        this.usedAddress = usedAddress;
    }

    private void updateUsedAddress(boolean usedAddress) {
        this.usedAddress = usedAddress;
    }


    /**
     * Registers this manager, whose update handles the fix and then calls
     * unregisterLocationListener.
     */
    private void registerLocationListeners() {
        MapLocationManager.getInstance().getLocationClient().addLocationObserver(this);
        MapLocationManager.getInstance().getLocationClient().startLocation();
    }

    /**
     * 注册Address监听
     */
    private void registerAddressObserver() {
        // Used on the last-used-address path; LocationObserver removes itself and stops location
        // on its first fix.
        MapLocationManager.getInstance().getLocationClient().addLocationObserver(addressObserver);
        MapLocationManager.getInstance().getLocationClient().startLocation();
    }

    /**
     * 解注册Address监听
     */
    private void unregisterAddressObserver() {
        MapLocationManager.getInstance().getLocationClient().removeLocationObserver(addressObserver);
        MapLocationManager.getInstance().getLocationClient().stopLocation();
    }


    public int getAddressState() {
        return addressState;
    }

    public void setAddressState(int addressState) {
        this.addressState = addressState;
    }

    public void setAddressChanged(boolean addressChanged) {
        this.addressChanged = addressChanged;
    }

    private LocationObserver addressObserver = new LocationObserver();

    @Override
    public void onRequestAddressSucceed(boolean chrome, ChromeInfo info) {
        // info is null when requestLocationName ends early for a used address.
        addressState = AppAddressState.SUCCEED;
        this.chromeInfo = info;
        RxBus.getInstance().post(new NightDeliveryEvent(true, chrome, false, info));
    }

    @Override
    public void onRequestAddressFailed(boolean showError, String msg) {
        // Posts the same event type with success and chrome false; showError is true only when
        // showAddressError passes a server or fallback message.
        addressState = AppAddressState.FAILED;
        chromeInfo = null;
        RxBus.getInstance().post(new NightDeliveryEvent(false, false, showError, msg));
    }

    /**
     * Serves a single fix: on the first LocationInfo it removes itself and stops location, and it
     * ignores any other argument.
     */
    class LocationObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {

            if (arg instanceof LocationInfo) {

                final LocationInfo locationInfo = (LocationInfo) arg;

                locationInfo.getLocation().getLatitude();
                locationInfo.getLocation().getLongitude();

                unregisterAddressObserver();
            }

        }
    }

    /**
     * Ends a failed or unreadable server call: it clears the first-page text, reports failure with
     * no error shown and turns auto locate off.
     */
    private void onChromeRequestFailed() {
        AddressInitializer.setFirstPageText("");
        onRequestAddressFailed(false, "");
        setAutoLocate(false);

        LogUtils.log(tag, "request chrome info failed has used address " + usedAddress);
    }

    private void showAddressError(String msg) {
        onRequestAddressFailed(true, msg);
    }

    private void handleChromeInfo(boolean chrome, ChromeInfo info) {
        // Listeners get chrome true only when a warning exists. Chrome true with warning_msg "abc"
        // posts true, chrome true with an empty warning posts false, and info is attached either
        // way. info is not null here because the only caller passes a parsed code-0 response.
        boolean result = chrome && !StringUtils.isEmpty(info.warning_msg);
        onRequestAddressSucceed(result, info);
    }

    public void unregisterLocationListener() {
        // Removes only this manager's observer; addressObserver stays if it was added.
        MapLocationManager.getInstance().getLocationClient().removeLocationObserver(this);
        MapLocationManager.getInstance().getLocationClient().stopLocation();
    }

    /**
     * 地址逆解析
     */
    private void requestLocationName(double lat, double lng) {

        // Reads only the first result. An empty list is sent to onFailure, so both failure paths
        // end in onRequestAddressFailed with no error shown.
        LocationSearchManager.searchByLocation(String.valueOf(lat), String.valueOf(lng), 600, this, 3,
                new LocationSearchManager.Callback() {
                    @Override
                    public void onSuccess(List<TencentSearchData> datas) {
                        if (CollectionUtils.isEmpty(datas)) {
                            onFailure(1);
                        } else {
                            TencentSearchData data = datas.get(0);

                            // Fills the code only when none is stored and the adcode is non-empty,
                            // so a code stored earlier by storeAddress is kept.
                            if (StringUtils.isEmpty(getAddressCode()) && data.ad_info != null && !StringUtils.isEmpty(data.ad_info.adcode)) {
                                AddressManagerHelper.setAddressCode(data.ad_info.adcode);
                            }

                            // The name is replaced by the first result's title on every success.
                            setAddressName(data.title);

                            // With a used address, success is reported with chrome false and no
                            // info; otherwise the stored coordinates go to requestChromeInfo.
                            if (isUsedAddress()) {

                                onRequestAddressSucceed(false, null);

                            } else {
                                requestChromeInfo();
                            }

                            LogUtils.log(tag, "requestLocationName + has used address " + usedAddress);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        onRequestAddressFailed(false, "");
                    }
                });
    }

    public void requestChromeInfo() {

        // Reads the stored latitude and longitude when called, so callers store them first.
        // onFailed, onError, a null parse and a thrown exception all end in onChromeRequestFailed.
        ApiClient.request(this, ApiHost.BASE_URI_API_RECOMMEND + "as/item/shop/chrome/view" + "#oldURL", null, ApiClient.buildParams("lat", AppAddressManager.getLatitude(), "lng", AppAddressManager.getLongitude()), new ApiCallback() {
            @Override
            public void onFailed(int errorCode) {
                super.onFailed(errorCode);
                onChromeRequestFailed();
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                onChromeRequestFailed();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    ChromeInfo info = JSON.parseObject(response, ChromeInfo.class);

                    if (info != null) {

                        if (info.code == 0) {

                            // These values are stored before handleChromeInfo posts the event, so
                            // listeners that read toJsonParams see them; the first-page text is
                            // set only after the post.
                            AppAddressManager.setChrome(info.isChrome());
                            AppAddressManager.setStationCode(info.station_code);
                            AddressManagerHelper.setDeliveryType(info.delivery_type);
                            AddressManagerHelper.setType(info.type);

                            handleChromeInfo(info.isChrome(), info);

                            AddressInitializer.setFirstPageText(info.first_page_addr_text);

                            LogUtils.log("chrome delivery", "delivery type" + info.delivery_type);

                            LogUtils.log(tag, "request chrome info succeed has used address " + usedAddress);

                        } else {

                            // Code 1006 with a message shows the server's message. Any other
                            // nonzero code, or 1006 without a message, shows a fixed message. Both
                            // paths clear the first-page text.
                            if (info.code == 1006 && !StringUtils.isEmpty(info.msg)) {

                                AddressInitializer.setFirstPageText("");

                                showAddressError(info.msg);

                                LogUtils.log(tag, "request chrome info succeed unspport address 1006 " + usedAddress);

                            } else {

                                showAddressError("定位失败，请选择城市");
                                AddressInitializer.setFirstPageText("");

                                LogUtils.log(tag, "request chrome info succeed unspport address " + usedAddress);
                            }
                        }

                    } else {

                        onChromeRequestFailed();

                        LogUtils.log(tag, "request chrome info null " + usedAddress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // An exception anywhere in the branch above, parsing included, becomes a
                    // failure report.
                    onChromeRequestFailed();
                }
            }
        });
    }


    @Subscribe
    public void onHandleEvent(AddressLastUsedEvent event) {

        // Only type 1 events are handled; other types start no location or request.
        if (event.type == 1) {

            if (event.success) {

                UserAddress address = event.data;

                // A null address, or one whose last-order address is not available, falls back to
                // device location, as an unsuccessful event does.
                if (address != null && address.isLastOrderAddressAvailable()) {

                    updateUsedAddress(true);

                    setAutoLocate(true);

                    // Stored before requestChromeInfo because the request reads lat and lng back
                    // from storage.
                    storeAddress(address.area_code, address.city, address.address_1, address.getLatAndLng().lat, address.getLatAndLng().lng);

                    registerAddressObserver();

                    requestChromeInfo();

                    LogUtils.log(tag, "on handle event + has last used address");

                } else {

                    resetAddress();

                    LogUtils.log(tag, "on handle event + has last used address none");
                }
            } else {

                resetAddress();

                LogUtils.log(tag, "on handle event + has no used address");
            }
        }
    }

    public ChromeInfo getChromeInfo() {
        return chromeInfo;
    }

    public void setChromeInfo(ChromeInfo chromeInfo) {
        this.chromeInfo = chromeInfo;
    }

    /**
     * Taken when there is no usable last address: it clears usedAddress so that
     * requestLocationName goes on to requestChromeInfo, turns auto locate off and starts locating
     * with this manager as observer.
     */
    private void resetAddress() {
        updateUsedAddress(false);
        setAutoLocate(false);
        registerLocationListeners();
    }

    @Override
    public void update(Observable o, Object arg) {

        // Only a LocationInfo is handled, and unregisterLocationListener runs after it whether or
        // not the fix succeeded, so one fix is taken; other arguments leave the listener attached.
        if (arg instanceof LocationInfo) {
            final LocationInfo locationInfo = (LocationInfo) arg;

            // Error code 0 marks a usable fix. The city and the coordinates are stored as strings,
            // so 31.23 becomes "31.23", before reverse geocoding.
            if (locationInfo.getErrorCode() == 0) {

                String addressName = locationInfo.getLocation().getAddress();
                double latitude = locationInfo.getLocation().getLatitude();
                double longitude = locationInfo.getLocation().getLongitude();

                storeLocation(addressName, "", locationInfo.getLocation().getCity(), String.valueOf(latitude), String.valueOf(longitude));


                requestLocationName(latitude, longitude);

            } else {
                onRequestAddressFailed(false, "");
            }

            unregisterLocationListener();
        }

    }
}
