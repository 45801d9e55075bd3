/*
 * Covers the H5 page and the extension module's ARouter routes. One test opens a page through
 * NavigationHelper.openWeb and checks that it starts H5Activity, that the WebView loaded the URL
 * and that some TextView in the window shows the title. The other resolves the extension routes:
 * two return service objects from navigation(), and two start activities, checked by class name.
 */
package cn.jaldetor.mryxtzd.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.extension.h5.view.H5Activity;
import cn.jaldetor.mryxtzd.extension.impl.ExtensionInitService;
import cn.jaldetor.mryxtzd.extension.impl.WexinConfigService;
import cn.jaldetor.mryxtzd.extension.share.view.ProductShareActivity;
import cn.jaldetor.mryxtzd.module.base.router.NavigationHelper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page opened as the leader's pages open it, and the extension's routes from the running app. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void openWebShowsTheUrlUnderItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the same location and storage permissions as ProductShareTest before the page
        // opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String url = "https://h5.example/rules.html";
        NavigationHelper.getInstance().openWeb(url, "活动规则");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());

        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.wv_h5);
        // The shadow records the last URL passed to the WebView, so the check needs no page to
        // actually load.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(hasText(activity.getWindow().getDecorView(), "活动规则"));
    }

    @Test
    public void everyExtensionRouteOpensItsClass() {
        Application app = RuntimeEnvironment.getApplication();
        // Service routes are navigated without a context and return the service instance. Activity
        // routes get the application, and the intents they start are read back in order.
        assertTrue(ARouter.getInstance().build("/extension/service_init").navigation() instanceof ExtensionInitService);
        assertTrue(ARouter.getInstance().build("/wexin/config").navigation() instanceof WexinConfigService);
        ARouter.getInstance().build("/extension/share").navigation(app);
        assertEquals(ProductShareActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ARouter.getInstance().build("/extension/h5").navigation(app);
        assertEquals(H5Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly. A ViewGroup is searched child by child, and the first match ends the search.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
