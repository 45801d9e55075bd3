package cn.jaldetor.mryxtzd.module.position.address.manager;

import android.content.Context;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.event.AddressLastUsedEvent;
import cn.jaldetor.mryxtzd.module.position.location.request.api.LocationApiManager;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The start-up address: asks for the address of the user's last order and hands the answer to
 * AppAddressManager as an AddressLastUsedEvent of type 1, which uses that address or else the
 * device's location. Also keeps the text the first page shows for the current place.
 */
public final class AddressInitializer {
    /** The event type of the start-up request. */
    public static final int TYPE_APP_START = 1;

    private static volatile String firstPageText = "";
    /** This start's request; a later start in the same process drops its answer. */
    private static Disposable lastUsedRequest;

    private AddressInitializer() {
    }

    public static void init(Context context) {
        // Registers this start's manager on EventBus before the answer can arrive; an earlier
        // start's answer still on its way would start a second flow in this one.
        AppAddressManager.forgetEarlierStart();
        if (lastUsedRequest != null) {
            lastUsedRequest.dispose();
        }
        AppAddressManager.getInstance();
        lastUsedRequest = LocationApiManager.getLocationApi().getLastOrderAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserAddress>() {
                    @Override
                    public void accept(UserAddress address) {
                        EventBus.getDefault().post(new AddressLastUsedEvent(TYPE_APP_START, true, address, false));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        EventBus.getDefault().post(new AddressLastUsedEvent(TYPE_APP_START, false, null, false));
                    }
                });
    }

    public static String getFirstPageText() {
        return firstPageText;
    }

    public static void setFirstPageText(String text) {
        firstPageText = text == null ? "" : text;
    }
}
