/*
 * startLocation ends any earlier run, takes a new session number and checks permission and
 * providers. It then registers one listener with each enabled provider on the main looper, and
 * either reports the freshest last-known fix or arms the timeout. The first fix and every failure
 * go through post(), which drops them once the session has moved on. Live updates and the timeout
 * notify directly, guarded by the running and fixed flags. stopLocation advances the session,
 * cancels the timeout and unregisters the listener, so the start, stop, listener and timeout all
 * share these fields.
 */
package cn.jaldetor.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The device's location, from Android's LocationManager (GPS and network providers). Between
 * startLocation and stopLocation, each fix reaches the observers as a LocationInfo on the main
 * thread, the freshest known fix first; without permission or without a provider the observers
 * get one failure, and when no fix comes within the configured time, a timeout failure.
 */
public class LocationClient extends Observable {
    /**
     * Ties in the last-known fix time go to the earlier entry, because the comparison below is
     * strict: GPS wins over network at the same timestamp.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final MapConfig config;
    /**
     * Posts and the timeout run through this handler, so observers are always called on the main
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Counts the starts; a delivery of an earlier start, or after a stop, is dropped. */
    private int session;
    /**
     * True only while the listener is registered; stopLocation unregisters only when it is set,
     * and the timeout reports only while it is set.
     */
    private boolean running;
    /**
     * Set by a last-known fix or the first live update; it keeps the timeout from reporting once a
     * fix has arrived.
     */
    private boolean fixed;

    /**
     * Callbacks arrive on the main looper, so they notify directly. Each update cancels the
     * pending timeout.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            fixed = true;
            main.removeCallbacks(timeout);
            notifyLocation(LocationInfo.success(toMapLocation(location)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Runs timeoutMillis after a start that had no last-known fix; it reports only if the run is
     * still active and no fix came meanwhile.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (running && !fixed) {
                notifyLocation(LocationInfo.failure(LocationInfo.ERROR_TIMEOUT));
            }
        }
    };

    LocationClient(Context context, MapConfig config) {
        this.context = context;
        this.config = config;
    }

    public void addLocationObserver(Observer observer) {
        addObserver(observer);
    }

    public void removeLocationObserver(Observer observer) {
        deleteObserver(observer);
    }

    /**
     * Starts (or restarts) listening. Call on the main thread.
     */
    public void startLocation() {
        // Stopping first unregisters the previous listener and advances the session, so results
        // still queued for the earlier start are dropped.
        stopLocation();
        // Example: from session 0, stopLocation makes it 1 and this makes it 2. A later stop makes
        // it 3, so a queued post for 2 is ignored.
        final int current = ++session;
        if (!hasPermission()) {
            // Posted rather than notified directly, so observers hear of it only after
            // startLocation has returned.
            post(current, LocationInfo.failure(LocationInfo.ERROR_NO_PERMISSION));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> enabled = new ArrayList<>();
        for (String provider : PROVIDERS) {
            // A missing LocationManager counts as no enabled provider.
            if (manager != null && manager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        if (enabled.isEmpty()) {
            post(current, LocationInfo.failure(LocationInfo.ERROR_NO_PROVIDER));
            return;
        }
        running = true;
        fixed = false;
        Location last = null;
        int requested = 0;
        for (String provider : enabled) {
            Location known;
            try {
                // A minimum distance of 0 means reports come by time alone, about every
                // intervalMillis.
                manager.requestLocationUpdates(provider, config.intervalMillis, 0f, listener, Looper.getMainLooper());
                requested++;
                known = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // A provider that throws SecurityException is skipped and not counted in
                // requested.
                continue;
            }
            // Keeps the newest fix by time. Example: GPS at 1000 ms and network at 5000 ms give
            // the network fix.
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        // Every request threw, so this is treated as missing permission. Clearing running stops
        // stopLocation from unregistering a listener that was never added.
        if (requested == 0) {
            running = false;
            post(current, LocationInfo.failure(LocationInfo.ERROR_NO_PERMISSION));
            return;
        }
        if (last != null) {
            fixed = true;
            post(current, LocationInfo.success(toMapLocation(last)));
        } else {
            // With no fix known, the only report the observers can get besides live updates is the
            // timeout failure.
            main.postDelayed(timeout, config.timeoutMillis);
        }
    }

    public void stopLocation() {
        // Advanced even when not running, so a failure posted by a start that returned early is
        // dropped too.
        session++;
        main.removeCallbacks(timeout);
        if (running) {
            running = false;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(listener);
            }
        }
    }

    private boolean hasPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void post(final int forSession, final LocationInfo info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Compared when the runnable runs, not when it is queued, so a stop or restart in
                // between cancels delivery.
                if (forSession == session) {
                    notifyLocation(info);
                }
            }
        });
    }

    private void notifyLocation(LocationInfo info) {
        // Observable.notifyObservers does nothing unless the changed flag is set; it clears the
        // flag afterwards.
        setChanged();
        notifyObservers(info);
    }

    private static MapLocation toMapLocation(Location location) {
        // The providers give coordinates only; the place is named by the place search.
        return new MapLocation(location.getLatitude(), location.getLongitude(), null, null);
    }
}
