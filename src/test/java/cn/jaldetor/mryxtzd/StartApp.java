package cn.jaldetor.mryxtzd;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command, not a test of the suite: runs the app in the Robolectric host from
 * its manifest's launcher activity (the Application first), against the stand-in backend that
 * StubBackendListener starts, and saves what the screen shows as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's location: permission granted and a fix inside a delivery station's range.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9965);
        here.setLongitude(116.4805);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(here);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // A first start, with no one signed in, shows the login screen. WeChat's part is played
        // here: installed in the host, it grants the login request with a code of its account,
        // the stand-in backend's seeded user's, and sends its reply to the app's WXEntryActivity.
        if (activity.isFinishing()) {
            WeChatHost.install(app);
            Intent loginIntent = nextActivity(app);
            ActivityController<? extends Activity> login = Robolectric.buildActivity(
                    Class.forName(loginIntent.getComponent().getClassName()).asSubclass(Activity.class), loginIntent).setup();
            shot(login.get(), "target/login-screen.png");
            login.get().findViewById(cn.jaldetor.mryxtzd.module.user.R.id.tv_wx_login).performClick();
            Intent request = nextActivity(app);
            assertNotNull("the login sent WeChat no auth request", WeChatHost.authRequest(request));
            Robolectric.buildActivity(cn.jaldetor.mryxtzd.wxapi.WXEntryActivity.class,
                    WeChatHost.authReply(request, "wx-" + SeedUser.USER_ID)).setup();
            login.newIntent(nextActivity(app));
            long end = System.currentTimeMillis() + 10000;
            while (!login.get().isFinishing() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent next = nextActivity(app);
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        shot(activity, "target/start-screen.png");
        // A second start, with the user the login saved, goes straight to the main screen.
        Activity second = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("second start: " + second.getClass().getName() + (second.isFinishing() ? ", finishing" : ""));
    }

    /** The next activity the app started. */
    private static Intent nextActivity(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !app.getPackageName().equals(next.getComponent() == null ? null : next.getComponent().getPackageName())
                && !WeChatHost.PACKAGE.equals(next.getComponent() == null ? null : next.getComponent().getPackageName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the app started no activity", next);
        return next;
    }

    private static void shot(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Pictures and replies arrive from background threads: give them a moment to land, with
        // the frames (pre-draw passes) by which image requests learn their view's size.
        for (int i = 0; i < 20; i++) {
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            screen.getViewTreeObserver().dispatchOnPreDraw();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(file);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " saved to " + png.getAbsolutePath());
    }
}
