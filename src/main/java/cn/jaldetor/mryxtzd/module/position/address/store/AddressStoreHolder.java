package cn.jaldetor.mryxtzd.module.position.address.store;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiClient;
import cn.jaldetor.mryxtzd.module.position.address.event.AddressEvent;
import cn.jaldetor.mryxtzd.module.position.address.manager.AddressManagerHelper;
import cn.jaldetor.mryxtzd.module.position.api.ApiConst;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Request;

/**
 * The user's saved addresses: loads them from the address list endpoint and posts each result on
 * EventBus as an AddressEvent (data null on failure). The list is asked for the current place's
 * station, so the server marks which addresses it delivers to (transport).
 */
public final class AddressStoreHolder {
    private static final AddressStoreHolder INSTANCE = new AddressStoreHolder();

    private List<UserAddress> addresses;
    private boolean chrome;

    private AddressStoreHolder() {
    }

    public static AddressStoreHolder getInstance() {
        return INSTANCE;
    }

    /** Whether the asking page works with the station of the current place (the address picker). */
    public void setChrome(boolean chrome) {
        this.chrome = chrome;
    }

    /**
     * Posts the list: the one loaded before unless refresh is set or there is none, else a fresh
     * one. from tells the server which page asks (1: the address pages).
     */
    public void loadAddresses(boolean refresh, int from) {
        if (!refresh && addresses != null) {
            EventBus.getDefault().post(new AddressEvent(addresses));
            return;
        }
        ApiClient.request(this, ApiConst.USER_ADDRESS_LIST, null, ApiClient.buildParams("from", from,
                "is_chrome", chrome ? 1 : 0, "station_code", AddressManagerHelper.getStationCode(),
                "lat", AddressManagerHelper.getLatitude(), "lng", AddressManagerHelper.getLongitude()),
                new ApiCallback() {
                    @Override
                    public void onResponse(String response) {
                        List<UserAddress> list = null;
                        try {
                            JSONObject body = JSON.parseObject(response);
                            if (body.getIntValue("code") == 0) {
                                list = body.getJSONArray("data").toJavaList(UserAddress.class);
                            }
                        } catch (RuntimeException e) {
                            list = null;
                        }
                        if (list != null) {
                            addresses = list;
                        }
                        EventBus.getDefault().post(new AddressEvent(list));
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        EventBus.getDefault().post(new AddressEvent(null));
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        EventBus.getDefault().post(new AddressEvent(null));
                    }
                });
    }
}
