package cn.jaldetor.mryxtzd.module.position.location;

import cn.jaldetor.map.MapManager;

import java.util.Observer;

/**
 * Starts one location request whose outcome goes to the given observer.
 */
public class LocationHelper {
    private final Observer observer;

    public LocationHelper(Observer observer) {
        this.observer = observer;
    }

    public void startLocation() {
        MapManager.getInstance().getLocationObservable().addLocationObserver(observer);
        MapManager.getInstance().getLocationObservable().startLocation();
    }
}
