package cn.jaldetor.mryxtzd.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jaldetor.pushlib.MFMiPushActivity;

import org.android.agoo.common.AgooConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A push notification click: the message's extra opens the page its route names. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    private static MFMiPushActivity click(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MFMiPushActivity.class)
                .putExtra(AgooConstants.MESSAGE_BODY, "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                        + "\"body\":{\"title\":\"新品上架\"},\"extra\":" + extra + "}");
        return Robolectric.buildActivity(MFMiPushActivity.class, intent).create().get();
    }

    @Test
    public void clickOpensTheProductPageOfTheMessage() {
        MFMiPushActivity activity = click("{\"route\":\"/extension/share\",\"sku\":\"1001\"}");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.jaldetor.mryxtzd.extension.share.view.ProductShareActivity", page.getComponent().getClassName());
        assertEquals("1001", page.getStringExtra("sku"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownTargetReachesTheDegradeService() {
        Application app = RuntimeEnvironment.getApplication();
        MFMiPushActivity activity = click("{\"route\":\"/nowhere/page\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(cn.jaldetor.mryxtzd.module.base.R.string.base_route_lost), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
