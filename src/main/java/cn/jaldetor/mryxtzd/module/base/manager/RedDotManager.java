package cn.jaldetor.mryxtzd.module.base.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the "mine" tab's red dot: shown when redDotFlag is 1 and readFlag is not 1. Views that
 * show it (BottomTabLayout) register and are told to refresh through onEventResume.
 */
public final class RedDotManager {
    private static final RedDotManager INSTANCE = new RedDotManager();

    /** 1 when there is something new to flag. */
    public int redDotFlag;
    /** 1 once the user has seen it. */
    public int readFlag;

    private final List<OnEventCallback> callbacks = new ArrayList<OnEventCallback>();

    private RedDotManager() {
    }

    public static RedDotManager getInstance() {
        return INSTANCE;
    }

    public void register(OnEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(OnEventCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Tells every registered view to re-read the flags: call from the host's onResume and after
     * changing the flags.
     */
    public void onEventResume() {
        for (OnEventCallback callback : new ArrayList<OnEventCallback>(callbacks)) {
            callback.onEventResume();
        }
    }

    public interface OnEventCallback {
        void onEventResume();
    }
}
