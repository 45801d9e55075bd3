/*
 * Wraps one SharedPreferences file in static getters and setters. init(Context) must run first,
 * because every other method reads the static prefs and throws NullPointerException while it is
 * null. Writes go through apply(), so later reads see them at once and they reach disk afterwards.
 * storeAddress and storeLocation write all place keys in one edit and differ only in their flags.
 * Missing values read as an empty string, 0 or false.
 */
package cn.jaldetor.mryxtzd.module.position.address.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;

/**
 * The delivery address the app works with, kept in the "position_address" preferences: the
 * place (area code, city, name, lat/lng) from the device's location or the user's choice, and
 * the station that serves it (station code, delivery type, type, chrome flag).
 */
public final class AddressManagerHelper {
    private static final String TAG = "AddressManagerHelper";
    private static final String KEY_ADDRESS_CODE = "address_code";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_ADDRESS_NAME = "address_name";
    private static final String KEY_ADDRESS_DETAIL = "address_detail";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LNG = "lng";
    private static final String KEY_STATION_CODE = "station_code";
    private static final String KEY_DELIVERY_TYPE = "delivery_type";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CHROME = "chrome";
    private static final String KEY_AUTO_LOCATE = "auto_locate";
    private static final String KEY_NEED_RELOAD_CITY = "need_reload_city";
    /**
     * Set true only by storeLocation and not reset by storeAddress, so it stays true after the
     * user picks a place; only clearAddress removes it.
     */
    private static final String KEY_LOCATED = "located";
    private static final String KEY_SELECTED = "selected";

    /**
     * Null until init; every accessor below dereferences it.
     */
    private static SharedPreferences prefs;

    private AddressManagerHelper() {
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("position_address", Context.MODE_PRIVATE);
    }

    /**
     * Unset keys read as "", which getCityId returns unchanged and getAreaId turns into 0.
     */
    private static String text(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Each of these put helpers opens and applies its own edit. Setting several keys through them
     * therefore makes separate writes, unlike the batched storeAddress and storeLocation.
     */
    private static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private static void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private static void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** A place the user chose (a saved address or a searched place). */
    public static void storeAddress(String addressCode, String cityName, String addressName, String lat, String lng) {
        // address_detail starts out equal to the name; saveUserAddress overwrites it right after.
        prefs.edit().putString(KEY_ADDRESS_CODE, addressCode).putString(KEY_CITY_NAME, cityName)
                .putString(KEY_ADDRESS_NAME, addressName).putString(KEY_ADDRESS_DETAIL, addressName)
                .putString(KEY_LAT, lat).putString(KEY_LNG, lng).putBoolean(KEY_SELECTED, true).apply();
    }

    /** The device's location. */
    public static void storeLocation(String addressName, String addressCode, String cityName, String lat, String lng) {
        // Sets located and clears selected in the same edit, so isAddressSelected turns false once
        // the device's location is stored.
        prefs.edit().putString(KEY_ADDRESS_CODE, addressCode).putString(KEY_CITY_NAME, cityName)
                .putString(KEY_ADDRESS_NAME, addressName).putString(KEY_ADDRESS_DETAIL, addressName)
                .putString(KEY_LAT, lat).putString(KEY_LNG, lng).putBoolean(KEY_LOCATED, true)
                .putBoolean(KEY_SELECTED, false).apply();
    }

    /** A saved address as the current place, its detail included. */
    public static void saveUserAddress(UserAddress address) {
        // A saved address without coordinates stores empty lat and lng rather than failing.
        UserAddress.LatAndLng latAndLng = address.getLatAndLng();
        storeAddress(address.area_code, address.city, address.address_1,
                latAndLng == null ? "" : latAndLng.lat, latAndLng == null ? "" : latAndLng.lng);
        // A second edit after storeAddress, so the detail ends as getHistoryAddress() instead of
        // address_1.
        put(KEY_ADDRESS_DETAIL, address.getHistoryAddress());
    }

    public static String getAddressCode() {
        return text(KEY_ADDRESS_CODE);
    }

    public static void setAddressCode(String addressCode) {
        put(KEY_ADDRESS_CODE, addressCode);
    }

    /** The area code the place search named for the located place. */
    public static void saveAdcode(String adcode) {
        // Replaces only the code; city, name and coordinates keep the values stored before.
        setAddressCode(adcode);
    }

    /** The city level of the area code (its first four digits, then "00"). */
    public static String getCityId() {
        String code = getAddressCode();
        // Only a six-character code is cut: "110105" becomes "110100". Any other length, ""
        // included, comes back unchanged.
        return code.length() == 6 ? code.substring(0, 4) + "00" : code;
    }

    /** The area code as a number; 0 when there is none. */
    public static int getAreaId() {
        try {
            // "110105" gives 110105; "" or text with non-digits throws NumberFormatException and
            // gives 0.
            return Integer.parseInt(getAddressCode());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getCityName() {
        return text(KEY_CITY_NAME);
    }

    public static void setCityName(String cityName) {
        put(KEY_CITY_NAME, cityName);
    }

    public static String getAddressName() {
        return text(KEY_ADDRESS_NAME);
    }

    public static void setAddressName(String addressName) {
        put(KEY_ADDRESS_NAME, addressName);
    }

    public static String getAddressDetail() {
        return text(KEY_ADDRESS_DETAIL);
    }

    public static String getLatitude() {
        return text(KEY_LAT);
    }

    public static String getLongitude() {
        return text(KEY_LNG);
    }

    public static String getStationCode() {
        return text(KEY_STATION_CODE);
    }

    public static void setStationCode(String stationCode) {
        put(KEY_STATION_CODE, stationCode);
    }

    public static int getDeliveryType() {
        // 0 when no delivery type was stored; getCityType uses the same default.
        return prefs.getInt(KEY_DELIVERY_TYPE, 0);
    }

    public static void setDeliveryType(int deliveryType) {
        put(KEY_DELIVERY_TYPE, deliveryType);
    }

    public static int getCityType() {
        return prefs.getInt(KEY_TYPE, 0);
    }

    public static void setType(int type) {
        put(KEY_TYPE, type);
    }

    public static void setChrome(boolean chrome) {
        put(KEY_CHROME, chrome);
    }

    public static void setAutoLocate(boolean autoLocate) {
        put(KEY_AUTO_LOCATE, autoLocate);
    }

    public static void setNeedReloadCity(boolean needReloadCity) {
        put(KEY_NEED_RELOAD_CITY, needReloadCity);
    }

    public static boolean isLocated() {
        return prefs.getBoolean(KEY_LOCATED, false);
    }

    public static boolean isAddressSelected() {
        return prefs.getBoolean(KEY_SELECTED, false);
    }

    public static void clearAddress() {
        // Removes every key in the file, not only the place: the station, type and
        // located/selected flags go too.
        prefs.edit().clear().apply();
    }

    public static void reset() {
        clearAddress();
    }

    public static void trackLocationError(String gaErrorCode, String gaErrorMessage, String ecErrorCode, String ecErrorMessage, String ecRequestUrl) {
        // Forwards all five values to logLocationError; nothing else is recorded here.
        logLocationError(gaErrorCode, gaErrorMessage, ecErrorCode, ecErrorMessage, ecRequestUrl);
    }

    public static void logLocationError(String gaErrorCode, String gaErrorMessage, String ecErrorCode, String ecErrorMessage, String ecRequestUrl) {
        // Plain concatenation, so a null argument prints as "null", e.g. "location error 1 denied
        // / null null null".
        LogUtils.error(TAG, "location error " + gaErrorCode + " " + gaErrorMessage + " / " + ecErrorCode + " "
                + ecErrorMessage + " " + ecRequestUrl);
    }
}
