/*
 * Checks the start-up address flow and the location provider reached through ARouter at
 * /position/service_location. Each test subscribes to the RxBus event types it needs, which listen
 * records into events, then sets the device position or posts an AddressLastUsedEvent on EventBus.
 * awaitDelivery waits for the first matching NightDeliveryEvent, and stopListening disposes every
 * subscription after each test.
 */
package cn.jaldetor.mryxtzd.module.position;

import static cn.jaldetor.mryxtzd.module.position.PositionTestSupport.deviceAt;
import static cn.jaldetor.mryxtzd.module.position.PositionTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.map.LocationFailedEvent;
import cn.jaldetor.map.MapLocation;
import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.event.AddressLastUsedEvent;
import cn.jaldetor.mryxtzd.module.base.event.NightDeliveryEvent;
import cn.jaldetor.mryxtzd.module.base.providers.IPostionDelegateService;

import com.alibaba.android.arouter.launcher.ARouter;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** The start-up address flow and the location provider. */
@RunWith(RobolectricTestRunner.class)
public class PositionStartTest {
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final List<Disposable> subscriptions = new CopyOnWriteArrayList<>();

    private <T> void listen(Class<T> type) {
        subscriptions.add(RxBus.getInstance().subscribe(type, new Consumer<T>() {
            @Override
            public void accept(T event) {
                events.add(event);
            }
        }));
    }

    @After
    public void stopListening() {
        for (Disposable d : subscriptions) {
            d.dispose();
        }
    }

    /**
     * A null stationCode matches the first unsuccessful event; otherwise an event matches when it
     * succeeded and its ChromeInfo has that station code. The one-element array carries the match
     * out of the anonymous Callable, whose captured locals must be final.
     */
    private NightDeliveryEvent awaitDelivery(final String stationCode) {
        final NightDeliveryEvent[] found = new NightDeliveryEvent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Object e : events) {
                    if (e instanceof NightDeliveryEvent) {
                        NightDeliveryEvent n = (NightDeliveryEvent) e;
                        boolean match = stationCode == null ? !n.success
                                : n.success && n.data != null && stationCode.equals(((ChromeInfo) n.data).station_code);
                        if (match) {
                            found[0] = n;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    private static IPostionDelegateService provider() {
        // Looked up on each call and cast to IPostionDelegateService.
        return (IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation();
    }

    @Test
    public void startUpFlowReachesTheStationOfTheDeviceLocation() {
        listen(NightDeliveryEvent.class);
        deviceAt(39.9965, 116.4805);

        // The nearest place names the spot (the device's, or the default address of a user
        // signed in before the start: both lie in Wangjing).
        awaitDelivery("BJ-WJ");
        // Once BJ-WJ is delivered, the provider's station code, location text and ChromeInfo must
        // all agree with it.
        assertEquals("BJ-WJ", provider().getStationCode());
        assertTrue(provider().getLocationText().startsWith("送至：望京"));
        assertEquals("BJ-WJ", provider().getChromeInfo().station_code);
    }

    @Test
    public void refusedLocationEndsTheAddressFlowInAFailure() {
        listen(NightDeliveryEvent.class);
        // No last-used address: the device location is asked for, and the permission is refused.
        EventBus.getDefault().post(new AddressLastUsedEvent(1, true, null, false));
        NightDeliveryEvent failed = awaitDelivery(null);
        // The failure must not be flagged as a network error.
        assertFalse(failed.networkError);
    }

    @Test
    public void lastUsedAddressWinsOverTheDeviceLocation() {
        listen(NightDeliveryEvent.class);
        deviceAt(39.9965, 116.4805);
        // The last-used address carries its own lat_lng and area, and the flow must end at BJ-ZGC
        // rather than the station of the device position set above.
        UserAddress lastOrder = new UserAddress();
        lastOrder.area_code = "110108";
        lastOrder.city = "北京市";
        lastOrder.address_1 = "中关村大街";
        lastOrder.lat_lng = "39.983,116.316";
        EventBus.getDefault().post(new AddressLastUsedEvent(1, true, lastOrder, false));

        awaitDelivery("BJ-ZGC");
    }

    @Test
    public void providerStartsALocationAndPostsTheFixOrTheFailure() {
        listen(MapLocation.class);
        listen(LocationFailedEvent.class);
        // No device position is set at this point, so the first event recorded must be a
        // LocationFailedEvent.
        provider().startLocation();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        assertTrue(events.get(0) instanceof LocationFailedEvent);

        // Clearing events makes index 0 the first event of the second run, after the device is
        // placed at 31.195, 121.437.
        events.clear();
        deviceAt(31.195, 121.437);
        provider().startLocation();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        // The fix's latitude must equal the device position within 1e-9.
        assertEquals(31.195, ((MapLocation) events.get(0)).getLatitude(), 1e-9);
    }
}
