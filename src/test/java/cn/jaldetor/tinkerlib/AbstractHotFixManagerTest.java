/*
 * Checks under Robolectric when applyPatch hands a patch to installPatch. A process name with
 * ":other" appended gets no install and no stored version. The app's own process name installs
 * version "2", stores it under "patchVersion" and starts HotFixResultService. The same version
 * again installs nothing, while "3" installs once more. The anonymous subclass records each path
 * in installs and reports success through the listener at once, so the manager's response to a
 * finished install runs inside applyPatch.
 */
package cn.jaldetor.tinkerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import cn.jaldetor.mryxtzd.hotfix.HotFixResultService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The hot fix: a patch is installed once per version, in the named process only. */
@RunWith(RobolectricTestRunner.class)
public class AbstractHotFixManagerTest {

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in each
     * test, but it collects paths across all managers built within one test.
     */
    private final List<String> installs = new ArrayList<>();

    private AbstractHotFixManager manager(Application app) {
        // Each call builds a new manager, so the skipped repeat of version "2" below has to come
        // from the version stored through TinkerUtils, not from state held by one manager
        // instance.
        return new AbstractHotFixManager(app) {
            @Override
            public void installPatch(String path, PatchListener listener) {
                installs.add(path);
                // Calling onInstall before returning lets the test check the stored version and
                // the started service straight after applyPatch.
                listener.onInstall(path);
            }
        };
    }

    private static PatchInfo patch(String path, String version) {
        PatchInfo info = new PatchInfo();
        info.path = path;
        info.version = version;
        return info;
    }

    @Test
    public void installsANewVersionInTheNamedProcessOnceAndReportsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String process = TinkerUtils.getProcessName(app, Process.myPid());
        File file = File.createTempFile("patch", ".apk");

        // The app's own process name plus ":other" names another process, so nothing installs and
        // no version is stored.
        manager(app).applyPatch(process + ":other", patch(file.getPath(), "2"));
        assertEquals(0, installs.size());
        assertNull(TinkerUtils.readString(app, "patchVersion"));

        manager(app).applyPatch(process, patch(file.getPath(), "2"));
        assertEquals(1, installs.size());
        assertEquals("2", TinkerUtils.readString(app, "patchVersion"));
        // Robolectric records started services instead of running them, and getNextStartedService
        // takes the earliest one not yet taken.
        Intent result = shadowOf(app).getNextStartedService();
        assertEquals(HotFixResultService.class.getName(), result.getComponent().getClassName());

        // "2" is already stored, so this call installs nothing; "3" differs, so the next call
        // installs again and the count reaches 2.
        manager(app).applyPatch(process, patch(file.getPath(), "2"));
        assertEquals(1, installs.size());
        manager(app).applyPatch(process, patch(file.getPath(), "3"));
        assertEquals(2, installs.size());
    }
}
