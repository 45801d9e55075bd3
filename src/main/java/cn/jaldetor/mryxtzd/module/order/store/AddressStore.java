package cn.jaldetor.mryxtzd.module.order.store;

import cn.jaldetor.mryxtzd.module.base.providers.IPostionDelegateService;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.Logistic;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * Delivery facts the order screens share: whether the current station delivers within hours or
 * at a set time (the position module's station info), and the logistics steps of the order last
 * opened, handed from the detail page to its timeline page.
 */
public final class AddressStore {
    private static ArrayList<Logistic> logistics = new ArrayList<>();

    private AddressStore() {
    }

    /** True when the current place is served by a station (instant or set-time delivery). */
    public static boolean hasChromeOrDefiniteDelivery() {
        IPostionDelegateService position = (IPostionDelegateService) ARouter.getInstance()
                .build("/position/service_location").navigation();
        return position != null && position.getChromeInfo() != null;
    }

    public static void saveLogistics(ArrayList<Logistic> steps) {
        logistics = steps == null ? new ArrayList<Logistic>() : steps;
    }

    public static ArrayList<Logistic> getLogistics() {
        return logistics;
    }
}
