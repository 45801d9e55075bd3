package cn.jaldetor.mryxtzd.module.position.address.event;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;

import java.util.List;

/**
 * The user's saved addresses, posted on EventBus by AddressStoreHolder; data is null when the
 * list could not be had.
 */
public class AddressEvent {
    public final List<UserAddress> data;

    public AddressEvent(List<UserAddress> data) {
        this.data = data;
    }
}
