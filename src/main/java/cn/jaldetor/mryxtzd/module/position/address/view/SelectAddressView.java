package cn.jaldetor.mryxtzd.module.position.address.view;

import cn.jaldetor.mryxtzd.module.base.bean.TencentSearchData;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;

import java.util.List;

/**
 * The address picker as SelectsAddressPresenter drives it.
 */
public interface SelectAddressView {

    /** Locating ended without a place: the location row leaves its reading state. */
    void hideLoading();

    void showLocating();

    void showLocation(String address);

    void showLocationFailed();

    void showNearByAddresses(List<TencentSearchData> nearByAddresses);

    void clearNearByAddresses();

    void showHistoryAddresses(List<UserAddress> userAddresses);
}
