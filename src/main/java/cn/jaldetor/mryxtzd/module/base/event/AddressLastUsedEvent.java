package cn.jaldetor.mryxtzd.module.base.event;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;

/**
 * Reply to a request for the address of the user's last order. type says who asked (1: the app's
 * address manager at start). success tells that the request was answered; data is the address,
 * null when there is none. useCache tells that the reply came from a cached result instead of a
 * fresh request.
 */
public class AddressLastUsedEvent {
    public final int type;
    public final boolean success;
    public final UserAddress data;
    private final boolean useCache;

    public AddressLastUsedEvent(int type, boolean success, UserAddress address, boolean useCache) {
        this.type = type;
        this.success = success;
        this.data = address;
        this.useCache = useCache;
    }

    public boolean isUseCache() {
        return useCache;
    }
}
