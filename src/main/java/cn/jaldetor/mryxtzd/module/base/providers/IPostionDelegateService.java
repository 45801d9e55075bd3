package cn.jaldetor.mryxtzd.module.base.providers;

import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Location and delivery address, served by the position module at "/position/service_location".
 */
public interface IPostionDelegateService extends IProvider {

    void startLocation();

    void trackLocationError(String GAErrorCode, String GAErrorMessage, String eCErrorCode, String eCErrorMessage, String eCRequestUrl);

    void logLocationError(String GAErrorCode, String GAErrorMessage, String eCErrorCode, String eCErrorMessage, String eCRequestUrl);

    boolean isAddressSelected();

    String getCityId();

    String getLatitude();

    String getLongitude();

    boolean isLocated();

    String getCityName();

    void setCityName(String city);

    void setUserAddress(UserAddress address);

    void setNeedReloadCity(boolean needReloadCity);

    UserAddress getCurrentAddress();

    int getCityType();

    int getAreaId();

    String getStationCode();

    void clearAddress();

    String getAddressDetail();

    void refreshAddressList();

    void setAddressChanged(boolean bool);

    int getStatus();

    void setStatus(int status);

    void resetStatus();

    ChromeInfo getChromeInfo();

    /**
     * The text that names where goods are delivered to, as shown at the top of the cart.
     */
    String getLocationText();
}
