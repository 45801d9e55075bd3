/*
 * Checks the upgrade prompt and hot patch that follow a logged-in start of MainActivity. startAs
 * rewrites the installed versionName before each start, and the backend's answer depends on it.
 * Version 0.8 gets a dialog that cannot be cancelled, 0.9 a cancelable one, 1.0 nothing, and 1.0.1
 * a patch that is downloaded and handed to HotFixResultService. The answer arrives asynchronously,
 * so dialogs and started services are awaited through ProductShareTest.waitFor.
 */
package cn.jaldetor.mryxtzd.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.jaldetor.mryxtzd.MainActivity;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.hotfix.HotFixResultService;
import cn.jaldetor.tinkerlib.TinkerUtils;

import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The upgrade check run by the start of a logged-in app, for app versions that the stand-in
 * backend's seeded releases and patches answer with each type.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SeedUser.logIn(app);
    }

    private MainActivity startAs(String version) {
        // Edits the package info Robolectric holds for the app, so anything reading versionName
        // during MainActivity's setup sees this version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits up to waitFor's 10 seconds for any AlertDialog to have been shown, then returns the
     * latest one.
     */
    private static AlertDialog awaitDialog() throws Exception {
        ProductShareTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void anOldVersionPastAForcedReleaseGetsADialogThatStays() throws Exception {
        MainActivity activity = startAs("0.8");
        AlertDialog dialog = awaitDialog();
        // The forced release cannot be cancelled and has no visible negative button. Its positive
        // button opens the apk link with ACTION_VIEW yet leaves the dialog showing.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/download/mryxtzd-1.0.apk"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anOlderVersionGetsASuggestionThatCanBePutAway() throws Exception {
        MainActivity activity = startAs("0.9");
        AlertDialog dialog = awaitDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // For the suggested release, the same link opens but the dialog is dismissed.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/download/mryxtzd-1.0.apk"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theNewestVersionGetsNothing() throws Exception {
        startAs("1.0");
        // With nothing to wait for, the looper is drained for a fixed 1500 ms before asserting
        // that no dialog appeared and no service was started.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aPatchedVersionDownloadsAndAppliesItsPatchOnce() throws Exception {
        startAs("1.0.1");
        final Intent[] started = new Intent[1];
        ProductShareTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(app).getNextStartedService();
                return started[0] != null;
            }
        });
        assertEquals(HotFixResultService.class.getName(), started[0].getComponent().getClassName());
        PatchResult result = (PatchResult) started[0].getSerializableExtra(AbstractResultService.RESULT_EXTRA);
        assertTrue(result.isSuccess);
        assertTrue(new File(result.rawPatchFilePath).isFile());
        assertEquals("1.0.1.1", TinkerUtils.readString(app, "patchVersion"));

        // Runs the result service by hand on that intent, then scans the UpgradeManager log tag
        // for the applied message.
        Robolectric.buildService(HotFixResultService.class, started[0]).create().get().onPatchResult(result);
        boolean applied = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UpgradeManager")) {
            applied |= item.msg.equals("patch 1.0.1.1 applied; it loads on the next start");
        }
        assertTrue(applied);

        // The next start is answered with the same patch: it is not installed again.
        final File patch = new File(result.rawPatchFilePath);
        // Deleting the patch file makes the second download visible: the file reappearing shows
        // the same patch was fetched again. After 50 more idle rounds of 10 ms, no result service
        // may have started, so the same version is not installed twice.
        assertTrue(patch.delete());
        startAs("1.0.1");
        ProductShareTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return patch.isFile();
            }
        });
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(app).getNextStartedService());
    }
}
