/*
 * Checks that every dp-to-px entry point multiplies by the hdpi density of 1.5 and rounds to the
 * nearest pixel, after AppContextManager has been given the application.
 */
package cn.jaldetor.mryxtzd.module.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.jaldetor.mryxtzd.module.base.manager.AppContextManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** dp to px at density 1.5 (hdpi), rounded to the nearest pixel, under every name callers use. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class ScreenUtilsTest {

    @Test
    public void dpToPxScalesByDensityAndRounds() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(app);
        // 10 dp × 1.5 = 15 px exactly, and all three names must agree on it.
        assertEquals(15, ScreenUtils.dpToPx(10));
        assertEquals(15, ScreenUtils.dp2px(10));
        assertEquals(15, DisplayUtils.dpToPx(10));
        assertEquals(2, ScreenUtils.dip2px(1)); // 1.5 rounds up
        // 2 dp × 1.5 = 3 px, here with the context passed in as an argument.
        assertEquals(3, ScreenUtils.dip2px(app, 2));
        // Zero stays zero, so rounding never adds a pixel to an empty size.
        assertEquals(0, ScreenUtils.dpToPx(0));
    }
}
