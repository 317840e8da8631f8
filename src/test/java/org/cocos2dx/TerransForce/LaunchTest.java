/*
 * Checks what one launch leaves behind: a full-screen, untitled, kept-awake window, an initialised
 * SDK whose first callback is the init success, HTProtect's receiver, the first-run flag, the game
 * activity stored in CCPushHelper and one navigation bar observer. It also checks that the update
 * library placed in the debug folder is copied and loaded only when the app is debuggable.
 */
package org.cocos2dx.TerransForce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.netease.htprotect.HTProtect;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch and the debug native library. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashStartsTheGameWhichInitialisesEverything() throws Exception {
        TerransForce game = Host.launch();

        assertTrue(Host.splash.isFinishing());
        assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(game.getWindow().getDecorView().getKeepScreenOn());
        assertTrue(HeitaoSdkManager.isInit());
        // Only the end is compared, so the check holds whatever callback id the launch used.
        assertTrue(Host.received().get(0).endsWith(", 10, 初始化成功)"));
        assertNotNull(HTProtect.getInfoReceiver());
        assertTrue(HeitaoSdkManager.isFirstStart());
        // First start both sets isFirstStart and writes isFirstRun false to the game_share
        // preferences.
        assertFalse(game.getSharedPreferences("game_share", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        assertSame(game, CCPushHelper.mCocos2dxActivity);
        assertEquals(1, shadowOf(game.getContentResolver())
                .getContentObservers(Settings.System.getUriFor("navigationbar_is_min")).size());
    }

    @Test
    public void debugLibraryIsCopiedAndLoadedByADebuggableBuildOnly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File debugDir = new File(app.getExternalFilesDir(null), "playmore/" + app.getPackageName() + "/TFDebug");
        assertTrue(debugDir.mkdirs());
        // A real shared library from the running JVM is copied under the name the app looks for,
        // so the load can succeed.
        Files.copy(Paths.get(System.getProperty("java.home"), "lib", "libj2gss.so"),
                new File(debugDir, "libTerransForceUpdate.so").toPath());
        File copied = new File(app.getDir("libs", Context.MODE_PRIVATE), "libTerransForceUpdate.so");

        Host.launch();
        // Without the debuggable flag the library in the debug folder is ignored.
        assertFalse(copied.exists());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Host.launch();
        assertTrue(copied.exists());
        // Appearing in /proc/self/maps shows the process mapped the copied library, not merely
        // copied it.
        assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains(copied.getAbsolutePath()));
    }
}
