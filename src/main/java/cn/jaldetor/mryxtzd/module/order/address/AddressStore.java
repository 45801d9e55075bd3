package cn.jaldetor.mryxtzd.module.order.address;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.event.AddressLastUsedEvent;
import cn.jaldetor.mryxtzd.module.position.location.request.api.LocationApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The address an order goes to: the one the user chose on the confirm page, else the address of
 * the user's last order, asked from the server and answered as an AddressLastUsedEvent (type
 * TYPE_ORDER_CONFIRM) on RxBus.
 */
public final class AddressStore {
    /** The event type of the order confirm page's request. */
    public static final int TYPE_ORDER_CONFIRM = 2;

    private static UserAddress selectedAddress;

    private AddressStore() {
    }

    public static UserAddress getSelectedAddress() {
        return selectedAddress;
    }

    public static void setSelectedAddress(UserAddress address) {
        selectedAddress = address;
    }

    /** The last order's address is used unless the user chose one. */
    public static boolean preferLastUsedAddress() {
        return selectedAddress == null;
    }

    public static void requestLastUsedAddress() {
        LocationApiManager.getLocationApi().getLastOrderAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserAddress>() {
                    @Override
                    public void accept(UserAddress address) {
                        RxBus.getInstance().post(new AddressLastUsedEvent(TYPE_ORDER_CONFIRM, true, address, false));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        RxBus.getInstance().post(new AddressLastUsedEvent(TYPE_ORDER_CONFIRM, false, null, false));
                    }
                });
    }
}
