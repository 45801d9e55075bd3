/*
 * The calls UserAddressActivity must answer: a loaded list, a failed load, and an address chosen
 * as the result.
 */
package cn.jaldetor.mryxtzd.module.position.address.view;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;

import java.util.List;

/**
 * The address list as UserAddressPresenter drives it.
 */
public interface UserAddressView {
    void requestUserAddressSucceed(List<UserAddress> addresses);

    void requestUserAddressFailed();

    void userAddressSelected(UserAddress address);
}
