package cn.jaldetor.mryxtzd.module.product.utils;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;
import cn.jaldetor.mryxtzd.module.base.event.NightDeliveryEvent;
import cn.jaldetor.mryxtzd.module.base.providers.IPostionDelegateService;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The home page's hold on the delivery address. The position module's start-up flow finds the
 * address and its station ("chrome") and posts a NightDeliveryEvent; the page asks for its
 * channels once that succeeded (status 1; 2 after a failure, 0 while none has come).
 * loadCache replays a station the position module already holds, so a page made after the flow
 * ended still gets it.
 */
public class HomeCacheHelper {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_FAILED = 2;

    private int status = STATUS_NONE;
    private boolean loading;
    private boolean editable;
    private boolean cleared;
    private String district;
    private String addressCode;
    private String city;
    private String lat;
    private String lng;
    private String channel;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        this.loading = false;
        if (status == STATUS_READY) {
            cleared = false;
        }
    }

    /**
     * Waits for the position flow; a station it already holds is posted again at once.
     */
    public void loadCache() {
        if (loading) {
            return;
        }
        loading = true;
        IPostionDelegateService position = position();
        ChromeInfo info = position == null || cleared ? null : position.getChromeInfo();
        if (info != null) {
            RxBus.getInstance().post(new NightDeliveryEvent(true, info.isChrome(), false, info));
        }
    }

    /**
     * Keeps the address the user chose.
     */
    public void save(String district, String addressCode, String city, String lat, String lng) {
        this.district = district;
        this.addressCode = addressCode;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * The address changed: the channels wait for its station.
     */
    public void refresh() {
        status = STATUS_NONE;
        loading = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Forgets the station: until the next NightDeliveryEvent there is none.
     */
    public void clear() {
        status = STATUS_NONE;
        cleared = true;
    }

    public ChromeInfo getChromeInfo() {
        IPostionDelegateService position = position();
        return position == null || cleared ? null : position.getChromeInfo();
    }

    /**
     * The address chosen on the home page, else the one the position module holds.
     */
    public String getAddressName() {
        if (district != null && district.length() > 0) {
            return district;
        }
        IPostionDelegateService position = position();
        return position == null ? "" : position.getAddressDetail();
    }

    public String getStateValue() {
        return String.valueOf(status);
    }

    private static IPostionDelegateService position() {
        return ARouter.getInstance().navigation(IPostionDelegateService.class);
    }
}
