/*
 * Robolectric tests of the user module's screens that come after login. They cover binding a phone
 * by SMS code, binding an invitation code, completing the profile with the area, city and
 * micro-warehouse pickers, and searching warehouses. Each test first signs an account in, either a
 * new one through UserFlow.newUser or the seeded one, then opens a screen by its ARouter path. It
 * drives the screen by setting text and clicking views, and polls the main looper until a toast, a
 * finished screen or list content appears. The next screen is read from the shadow application's
 * started-activity queue, which shows the step the account still lacks.
 */
package cn.jaldetor.mryxtzd.module.user;

import static cn.jaldetor.mryxtzd.module.user.UserFlow.nextStarted;
import static cn.jaldetor.mryxtzd.module.user.UserFlow.start;
import static cn.jaldetor.mryxtzd.module.user.UserFlow.startedClass;
import static cn.jaldetor.mryxtzd.module.user.UserFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.config.PermissionConfig;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPActivity;
import cn.jaldetor.mryxtzd.module.user.login.presenter.CompleteUserInfoPresenter;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.view.viewipml.SearchMicroWarehouseActivity;
import cn.jaldetor.mryxtzd.module.user.login.view.BindingInvitationCodeActivity;
import cn.jaldetor.mryxtzd.module.user.login.view.BindingPhoneActivity;
import cn.jaldetor.mryxtzd.module.user.login.view.CompleteUserInfoActivity;
import cn.jaldetor.mryxtzd.module.user.manager.SPUserManager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Bind phone, invitation code, complete the profile, search a micro warehouse. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantPermissions() {
        // Granted before every test, ahead of any activity being built.
        shadowOf(app).grantPermissions(PermissionConfig.PERMISSIONS);
    }

    /** Opens the route from the running app and starts the activity it names. */
    private <T extends Activity> T open(String path, Class<T> type) {
        // ARouter only records a started intent on the shadow application. open checks that
        // intent's class and then builds the activity from it.
        ARouter.getInstance().build(path).navigation(app);
        Intent intent = nextStarted(app);
        assertEquals(type.getName(), startedClass(intent));
        return start(type, intent);
    }

    /**
     * setText skips key events but still fires the EditText's text watchers.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches a substring, since a toast can carry more than the searched part. The
                // value is null before any toast has been shown.
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.contains(text);
            }
        });
    }

    private static void waitForFinish(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled because finish comes only after the screen's request has completed.
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void bindPhoneSendsAnSmsCodeAndBindsWithIt() throws Exception {
        // A fresh account is signed in, so its phone and invitation code are still unbound.
        UserFlow.newUser(app);
        BindingPhoneActivity screen = open("/user/binding_phone/", BindingPhoneActivity.class);
        type(screen, R.id.et_phone, "13900001111");
        screen.findViewById(R.id.tv_send_code).performClick();
        // The toast shown after sending the code contains the number.
        waitForToast("13900001111");
        String tips = ShadowToast.getTextOfLatestToast();
        // The last six characters of that toast are typed as the SMS code; a toast ending in
        // 482913, for example, gives 482913.
        type(screen, R.id.et_sms_code, tips.substring(tips.length() - 6));
        screen.findViewById(R.id.tv_bind_phone).performClick();
        waitForFinish(screen);
        // A new account has bound no invitation code yet: that comes next.
        assertEquals(BindingInvitationCodeActivity.class.getName(), startedClass(nextStarted(app)));
    }

    @Test
    public void bindPhoneWithAnEmptyNumberOrCodeIsRefused() throws Exception {
        UserFlow.newUser(app);
        BindingPhoneActivity screen = open("/user/binding_phone/", BindingPhoneActivity.class);
        // With the phone field still empty, sending is refused with a missing-field message.
        screen.findViewById(R.id.tv_send_code).performClick();
        waitForToast("missing field phone_number");
        type(screen, R.id.et_phone, "13900002222");
        // Binding with a number but no SMS code is refused in the same way.
        screen.findViewById(R.id.tv_bind_phone).performClick();
        waitForToast("missing field smsCode");
        assertFalse(screen.isFinishing());
        // Null because open already took the one start ARouter made, and neither refusal started
        // anything.
        assertNull(nextStarted(app));
    }

    @Test
    public void bindInvitationCodeOfAnotherUserThenOnToThePhone() throws Exception {
        UserFlow.newUser(app);
        BindingInvitationCodeActivity screen = open("/user/binding_invitation_code/", BindingInvitationCodeActivity.class);
        // An unknown code is refused with a toast and the screen stays open.
        type(screen, R.id.et_invite_code, "NO-SUCH-CODE");
        screen.findViewById(R.id.tv_bind_code).performClick();
        waitForToast("邀请码不存在");
        assertFalse(screen.isFinishing());

        // The test forms a valid code from XX followed by the seeded user's id.
        type(screen, R.id.et_invite_code, "XX" + SeedUser.USER_ID);
        screen.findViewById(R.id.tv_bind_code).performClick();
        waitForFinish(screen);
        // The branch from UserInfo: a code is bound now, but the phone still is not.
        assertEquals(BindingPhoneActivity.class.getName(), startedClass(nextStarted(app)));
    }

    @Test
    public void completeInfoPicksAreaCityAndWarehouseAndSaves() throws Exception {
        UserFlow.newUser(app);
        final CompleteUserInfoActivity screen = open("/user/complete_info", CompleteUserInfoActivity.class);
        // The area list loads asynchronously, so the presenter is read through reflection until it
        // holds one and the pickers have data.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return presenter(screen).getAreaList() != null;
            }
        });
        type(screen, R.id.et_real_name, "李四");
        screen.findViewById(R.id.tv_area).performClick();
        // Each wheel dialog opens on its first item, so OK picks the first area and then the first
        // city of that area.
        okOnDialog(screen);
        assertEquals("华北", ((TextView) screen.findViewById(R.id.tv_area)).getText().toString());
        screen.findViewById(R.id.tv_city).performClick();
        okOnDialog(screen);
        assertEquals("北京市", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());

        screen.findViewById(R.id.tv_warehouse).performClick();
        // Clicking the warehouse field starts the search screen for a result, and that intent
        // carries the chosen city.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("北京市", search.getStringExtra(SearchMicroWarehouseActivity.EXTRA_CITY_NAME));
        Intent chosen = new Intent().putExtra(SearchMicroWarehouseActivity.RESULT_WARE_NAME, "中关村微仓")
                .putExtra(SearchMicroWarehouseActivity.RESULT_WARE_CODE, "BJ002");
        // receiveResult calls onActivityResult with the request code recorded for that intent, as
        // if the search screen had returned this warehouse.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, chosen);
        assertEquals("中关村微仓", ((TextView) screen.findViewById(R.id.tv_warehouse)).getText().toString());

        screen.findViewById(R.id.tv_submit).performClick();
        waitForFinish(screen);
        // A completed profile leads to the main screen.
        assertEquals(MainActivity.class.getName(), startedClass(nextStarted(app)));

        // The backend kept it: the screen opened again shows what was saved.
        final CompleteUserInfoActivity again = open("/user/complete_info", CompleteUserInfoActivity.class);
        // The reopened screen fills its fields asynchronously, so the wait is on the warehouse
        // text, and the name is checked once that text has arrived.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "中关村微仓".equals(((TextView) again.findViewById(R.id.tv_warehouse)).getText().toString());
            }
        });
        assertEquals("李四", ((EditText) again.findViewById(R.id.et_real_name)).getText().toString());
    }

    @Test
    public void cityBeforeAreaAsksForTheAreaFirst() throws Exception {
        UserFlow.newUser(app);
        final CompleteUserInfoActivity screen = open("/user/complete_info", CompleteUserInfoActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return presenter(screen).getAreaList() != null;
            }
        });
        // Clicking the city with no area chosen brings up a toast asking for the area.
        screen.findViewById(R.id.tv_city).performClick();
        waitForToast(app.getString(R.string.user_choose_area_first));
    }

    @Test
    public void searchMicroWarehouseFiltersTheCityAndReturnsTheTappedOne() throws Exception {
        SeedUser.logIn(app);
        // The city name travels as an extra, the same one the profile screen puts on its search
        // intent.
        ARouter.getInstance().build("/user/search_micro_warehouse")
                .withString(SearchMicroWarehouseActivity.EXTRA_CITY_NAME, "北京市").navigation(app);
        final SearchMicroWarehouseActivity screen = start(SearchMicroWarehouseActivity.class, nextStarted(app));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_warehouse);
        // The list first shows the city's two warehouses.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        type(screen, R.id.et_search, "中关");
        screen.findViewById(R.id.tv_search).performClick();
        // Searching with part of a name narrows the list to a single row.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // measure(0, 0) passes UNSPECIFIED specs. The 720x1280 layout then creates the child
        // views, so getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).findViewById(R.id.ll_warehouse_info).performClick();
        // Tapping the row finishes the screen with RESULT_OK and puts the warehouse code in the
        // result intent.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("BJ002", shadowOf(screen).getResultIntent().getStringExtra(SearchMicroWarehouseActivity.RESULT_WARE_CODE));
    }

    @Test
    public void withoutASignedInUserTheProfileIsRefused() throws Exception {
        // With the saved user cleared, the profile screen's request fails with a not-logged-in
        // message.
        new SPUserManager(app).clear();
        open("/user/complete_info", CompleteUserInfoActivity.class);
        waitForToast("not logged in");
    }

    private static CompleteUserInfoPresenter presenter(CompleteUserInfoActivity screen) throws Exception {
        // The presenter field is declared on the base class MVPActivity, so it has to be looked up
        // there and not on the screen's own class.
        Field field = MVPActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return (CompleteUserInfoPresenter) field.get(screen);
    }

    /** Presses OK on the open wheel dialog, whose wheel stands on its first item. */
    private static void okOnDialog(Activity screen) {
        // The picker is found by its tag, select. If no picker is open, the lookup gives null and
        // the next line throws NullPointerException.
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v7.app.AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("select");
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        // Idling runs whatever the OK click posted, so the chosen text is shown before it is
        // asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
