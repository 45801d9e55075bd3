/*
 * Opens the position screens by their ARouter paths under Robolectric and checks what each shows
 * and hands back: the home address picker with the located place and saved addresses, the
 * supported cities, the user's address list when choosing and when managing, and the edit form.
 * open navigates from the application, takes the started intent, checks its class and sets the
 * activity up; layOut lays the decor view out at 1080 by 1920 so list rows exist before findText
 * searches them. Results arrive two ways: listen records RxBus events of a type into events, and
 * onHandleEvent stores the latest AddressEvent list in lastList once a test registers with
 * EventBus. stopListening clears stored user data, disposes every RxBus subscription and
 * unregisters from EventBus after each test.
 */
package cn.jaldetor.mryxtzd.module.position;

import static cn.jaldetor.mryxtzd.module.position.PositionTestSupport.deviceAt;
import static cn.jaldetor.mryxtzd.module.position.PositionTestSupport.findText;
import static cn.jaldetor.mryxtzd.module.position.PositionTestSupport.idleUntil;
import static cn.jaldetor.mryxtzd.module.position.PositionTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.base.event.LocationChangeEvent;
import cn.jaldetor.mryxtzd.module.base.event.NightDeliveryEvent;
import cn.jaldetor.mryxtzd.module.position.address.event.AddressEvent;
import cn.jaldetor.mryxtzd.module.position.address.manager.AppAddressManager;
import cn.jaldetor.mryxtzd.module.position.address.view.EditAddressActivity;
import cn.jaldetor.mryxtzd.module.position.address.view.LocationLayout;
import cn.jaldetor.mryxtzd.module.position.address.view.NearByAddressesLayout;
import cn.jaldetor.mryxtzd.module.position.address.view.SelectsHomeAddressActivity;
import cn.jaldetor.mryxtzd.module.position.address.view.SupportCityActivity;
import cn.jaldetor.mryxtzd.module.position.address.view.UserAddressActivity;
import cn.jaldetor.mryxtzd.module.user.manager.SPUserManager;

import com.alibaba.android.arouter.launcher.ARouter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** The position screens by their routes: pick an address, cities, my addresses, edit. */
@RunWith(RobolectricTestRunner.class)
public class PositionScreensTest {
    /**
     * Copy-on-write lists, so the idle checks can iterate events while a bus consumer adds one
     * without a ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final List<Disposable> subscriptions = new CopyOnWriteArrayList<>();
    /**
     * Volatile because it is written by the EventBus handler and read in idle checks; tests set it
     * to null before saving so the wait only passes on a list sent after the save.
     */
    private volatile List<UserAddress> lastList;

    /**
     * Runs only while this instance is registered with EventBus, which only the two edit tests do.
     */
    @Subscribe
    public void onHandleEvent(AddressEvent event) {
        lastList = event.data;
    }

    /**
     * Each subscription is kept so stopListening can dispose it; otherwise the consumer would stay
     * subscribed on RxBus.getInstance() after the test ends.
     */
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
        // Clears the SPUserManager store so what signIn and the screens saved is not seen by the
        // next test.
        new SPUserManager(RuntimeEnvironment.getApplication()).clear();
        for (Disposable d : subscriptions) {
            d.dispose();
        }
        // Only two tests register, so the check guards the others from unregistering a subscriber
        // that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Opens the route from the running app and starts the activity it asked for. */
    private static <T extends Activity> T open(Class<T> type, String path, Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(path);
        if (extras != null) {
            // Extras are copied from the Intent's Bundle into the postcard, so callers pass
            // arguments such as cur_address_id and from as Intent extras.
            postcard.with(extras.getExtras());
        }
        postcard.navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the screen out, so list rows exist as views. */
    private static void layOut(View root) {
        // EXACTLY specs force the 1080 by 1920 size whatever the content; a ListView creates its
        // child rows only during layout, so without this findText would find no row text.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void tap(final View view) {
        // findText gives null when nothing matches, so a missing view fails here as an assertion
        // rather than as a NullPointerException on performClick.
        assertNotNull(view);
        view.performClick();
    }

    @Test
    public void pickAddressShowsTheLocatedPlaceAndTakesASavedAddress() {
        signIn();
        // The device position is set and both listeners are subscribed before the screen opens, so
        // events sent while it starts are recorded.
        deviceAt(39.9965, 116.4805);
        listen(NightDeliveryEvent.class);
        listen(LocationChangeEvent.class);
        final SelectsHomeAddressActivity activity = open(SelectsHomeAddressActivity.class, "/position/home_select_address", null);
        final View root = activity.getWindow().getDecorView();
        // Both the located place and the saved address must be on screen before the test goes on;
        // the layout must also report a fix and the near-by list hold more than one child.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, "望京 SOHO") != null && findText(root, "中关村大街 2 号") != null;
            }
        });
        assertTrue(((LocationLayout) activity.findViewById(R.id.cv_location)).isLocated());
        assertTrue(((NearByAddressesLayout) activity.findViewById(R.id.cv_near_by_addresses)).getChildCount() > 1);

        // The text view's parent is the row that takes the click selecting that saved address.
        tap((View) findText(root, "中关村大街 2 号").getParent());
        // Success is a NightDeliveryEvent that succeeded and carries a ChromeInfo with station
        // code BJ-ZGC, the station of the tapped address.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Object e : events) {
                    if (e instanceof NightDeliveryEvent && ((NightDeliveryEvent) e).success
                            && "BJ-ZGC".equals(((ChromeInfo) ((NightDeliveryEvent) e).data).station_code)) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertTrue(activity.isFinishing());
        // The last LocationChangeEvent recorded is the one checked, so its district must match the
        // tapped address.
        LocationChangeEvent change = null;
        for (Object e : events) {
            if (e instanceof LocationChangeEvent) {
                change = (LocationChangeEvent) e;
            }
        }
        assertEquals("中关村大街", change.getDistrict());
    }

    @Test
    public void aLocatingWithoutAProviderShowsTheFailureWithoutHoldingTheScreen() {
        // Location permission is granted but both the GPS and network providers are disabled, so
        // no fix can arrive.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        long opened = SystemClock.uptimeMillis();
        SelectsHomeAddressActivity activity = open(SelectsHomeAddressActivity.class, "/position/home_select_address", null);
        final LocationLayout place = (LocationLayout) activity.findViewById(R.id.cv_location);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !place.isReading();
            }
        });
        // Reading must end less than 2000 ms of uptime after the screen was opened, with the
        // layout not located.
        assertTrue(SystemClock.uptimeMillis() - opened < 2000);
        assertTrue(!place.isLocated());
    }

    @Test
    public void supportedCitiesAreGroupedByAreaAndATapReturnsTheCity() {
        final SupportCityActivity activity = open(SupportCityActivity.class, "/position/home_support_city", null);
        final View root = activity.getWindow().getDecorView();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Layout runs inside the check each time, since city rows only become views after
                // their data arrives and the list is laid out again.
                layOut(root);
                return findText(root, "深圳市") != null;
            }
        });
        // Area group headers appear alongside the cities.
        assertNotNull(findText(root, "华南"));
        assertNotNull(findText(root, "华北"));

        tap(findText(root, "上海市"));
        // Tapping a city finishes the screen with the city in the city_name extra and stores it in
        // AppAddressManager too.
        assertTrue(activity.isFinishing());
        assertEquals("上海市", shadowOf(activity).getResultIntent().getStringExtra("city_name"));
        assertEquals("上海市", AppAddressManager.getCityName());
    }

    /**
     * Full address text as a row shows it, used to find that row in both list tests.
     */
    private static final String ZGC = "北京市 北京市 海淀区 中关村大街 2 号";

    @Test
    public void chooseAddressLetsOnlyDeliverableAddressesBeTaken() {
        signIn();
        // Addresses are judged against station BJ-WJ; from is 0 here, where tapping an in-range
        // row returns it, while the edit tests pass 1.
        AppAddressManager.setStationCode("BJ-WJ");
        Intent extras = new Intent().putExtra("cur_address_id", -1).putExtra("from", 0);
        final UserAddressActivity activity = open(UserAddressActivity.class, "/position/my_address", extras);
        final View root = activity.getWindow().getDecorView();
        final ListView list = (ListView) activity.findViewById(R.id.lv_user_address);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(root);
                // The list must hold at least two addresses and the ZGC row must have been laid
                // out.
                return list.getAdapter().getCount() >= 2 && findText(root, ZGC) != null;
            }
        });
        // a2 lies outside the Wangjing station's range: hinted, no checkbox, a tap takes nothing
        View outOfRange = (View) findText(root, ZGC).getParent().getParent().getParent().getParent();
        // Four getParent steps climb from the address text to the row root holding the hint,
        // checkbox and content, so changing the row layout's depth breaks this lookup.
        TextView hint = (TextView) outOfRange.findViewById(R.id.tv_address_invalid_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(activity.getString(R.string.position_transport_false_address_hint), hint.getText().toString());
        assertEquals(View.INVISIBLE, outOfRange.findViewById(R.id.cb_address_default).getVisibility());
        tap(outOfRange.findViewById(R.id.rl_address_content));
        // The tap on the out-of-range row leaves the screen open.
        assertTrue(!activity.isFinishing());

        View inRange = (View) findText(root, "北京市 北京市 朝阳区 望京街道 1 号楼 101").getParent().getParent().getParent().getParent();
        assertEquals(View.VISIBLE, inRange.findViewById(R.id.cb_address_default).getVisibility());
        tap(inRange.findViewById(R.id.rl_address_content));
        assertTrue(activity.isFinishing());
        // An in-range row shows its checkbox and its tap finishes the screen, returning the
        // address with id 1 under EXTRA_ADDRESS.
        UserAddress chosen = (UserAddress) shadowOf(activity).getResultIntent().getSerializableExtra(UserAddressActivity.EXTRA_ADDRESS);
        assertEquals(1, chosen.id);
    }

    @Test
    public void editFormRefusesAnEmptyFieldAndSavesANewAddressIntoTheList() {
        signIn();
        // Registering makes onHandleEvent receive the address list sent after a save.
        EventBus.getDefault().register(this);
        Intent extras = new Intent().putExtra("cur_address_id", -1).putExtra("from", 1);
        UserAddressActivity list = open(UserAddressActivity.class, "/position/my_address", extras);
        // The add button starts EditAddressActivity; its intent is taken from the list activity's
        // shadow and built directly.
        tap(list.findViewById(R.id.tv_user_address_add));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), intent.getComponent().getClassName());
        final EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        int[] titleAt = new int[2];
        ((View) form.findViewById(R.id.ll_title_bar_left_button).getParent()).getLocationInWindow(titleAt);
        int statusBar = form.getResources().getDimensionPixelSize(
                form.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The title bar's container must start at or below the system status bar height in window
        // coordinates, and that height must be positive.
        assertTrue(statusBar > 0 && titleAt[1] >= statusBar);

        ((EditText) form.findViewById(R.id.et_edit_address_phone)).setText("13900000001");
        // Saving with only the phone filled shows a custom toast whose notice text asks for the
        // name, and the form stays open.
        tap(form.findViewById(R.id.tv_edit_address_save));
        TextView notice = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_notice);
        assertEquals(form.getString(R.string.position_notice_name), notice.getText().toString());
        assertTrue(!form.isFinishing());

        ((EditText) form.findViewById(R.id.et_edit_address_name)).setText("新地址");
        // The area picker dialog is confirmed as it opened, and the area text must then read the
        // shown area.
        tap(form.findViewById(R.id.tv_edit_address_area));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_address_sure));
        assertEquals("北京市 北京市 东城区", ((TextView) form.findViewById(R.id.tv_edit_address_area)).getText().toString());
        ((EditText) form.findViewById(R.id.et_search_input)).setText("王府井");
        ((EditText) form.findViewById(R.id.et_edit_address_detail)).setText("8 号");
        // Cleared so only a list sent after this save satisfies the wait.
        lastList = null;
        tap(form.findViewById(R.id.tv_edit_address_save));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing() && lastList != null;
            }
        });
        UserAddress saved = null;
        // The new address is found by its name; it must carry area_code 110101 and report itself
        // available.
        for (UserAddress a : lastList) {
            if ("新地址".equals(a.name)) {
                saved = a;
            }
        }
        assertEquals("110101", saved.area_code);
        assertTrue(saved.isAvailable());
    }

    @Test
    public void editIconOpensTheFilledFormAndTheChangeIsInTheNextList() {
        signIn();
        EventBus.getDefault().register(this);
        Intent extras = new Intent().putExtra("cur_address_id", -1).putExtra("from", 1);
        final UserAddressActivity list = open(UserAddressActivity.class, "/position/my_address", extras);
        final View root = list.getWindow().getDecorView();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(root);
                return findText(root, ZGC) != null;
            }
        });
        View row = (View) findText(root, ZGC).getParent().getParent().getParent().getParent();
        // The edit icon on the ZGC row starts the form for that address, built from the intent
        // taken off the list's shadow.
        tap(row.findViewById(R.id.fl_edit_address));
        Intent intent = shadowOf(list).getNextStartedActivity();
        final EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        // The form opens filled with that address's search text and area.
        assertEquals("中关村大街", ((EditText) form.findViewById(R.id.et_search_input)).getText().toString());
        assertEquals("北京市 北京市 海淀区", ((TextView) form.findViewById(R.id.tv_edit_address_area)).getText().toString());
        // The area picker opens on the saved area, so closing it keeps that area.
        tap(form.findViewById(R.id.tv_edit_address_area));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_address_cancel));
        assertEquals("北京市 北京市 海淀区", ((TextView) form.findViewById(R.id.tv_edit_address_area)).getText().toString());

        // Choosing the school tag and saving must give address 2 that tag while keeping area code
        // 110108 in the next list.
        tap(form.findViewById(R.id.tv_edit_address_tag_school));
        lastList = null;
        tap(form.findViewById(R.id.tv_edit_address_save));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing() && lastList != null;
            }
        });
        for (UserAddress a : lastList) {
            if (a.id == 2) {
                assertEquals("学校", a.tag);
                assertEquals("110108", a.area_code);
            }
        }
    }

    @Test
    public void theMoreRowOfSavedAddressesIsBackWhenTheListIsShownAgain() {
        // SupportCityActivity only serves as a context for a HistoryAddressesLayout built
        // directly; the five addresses carry nothing but names.
        SupportCityActivity activity = open(SupportCityActivity.class, "/position/home_support_city", null);
        cn.jaldetor.mryxtzd.module.position.address.view.HistoryAddressesLayout history =
                new cn.jaldetor.mryxtzd.module.position.address.view.HistoryAddressesLayout(activity);
        List<UserAddress> five = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) {
            UserAddress address = new UserAddress();
            address.name = "收货人" + i;
            five.add(address);
        }
        history.setupView(five);
        // the header, three addresses, then the more row
        tap(history.getChildAt(4));
        // After the tap the layout has 7 children: the header, all five addresses and the more
        // row.
        assertEquals(7, history.getChildCount());
        history.setupView(five);
        // A second setupView with the same five rebuilds the short form, where index 4 is the more
        // row again and must be visible.
        assertEquals(View.VISIBLE, history.getChildAt(4).getVisibility());
    }
}
