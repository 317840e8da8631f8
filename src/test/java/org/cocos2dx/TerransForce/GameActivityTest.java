/*
 * Checks TerransForce's own screen behaviour on a launched game: the side bars viewAddImage adds
 * when the screen is wider than the design size, the exit dialog and the channel exit path, the
 * static screen and device queries, keep-awake and orientation settings, and how downloader
 * callbacks set the OBB state string held by Cocos2dxHelper. Clicks and bridge calls post work to
 * the main looper, so steps idle it before reading results.
 */
package org.cocos2dx.TerransForce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dj.tools.manager.DJ_GameProxy;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

/** Side bars, exit, screen queries and settings, and download reports on the game activity. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private TerransForce game;

    @Before
    public void launch() throws Exception {
        game = Host.launch();
    }

    private List<ImageView> sideBars() {
        // The design size is 640 by 1136. Host.received is called only to idle the main looper so
        // the bars exist; its list is ignored.
        HeitaoSdkManager.viewAddImage(640, 1136);
        Host.received();
        ViewGroup content = game.findViewById(android.R.id.content);
        List<ImageView> bars = new ArrayList<ImageView>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                bars.add((ImageView) content.getChildAt(i));
            }
        }
        return bars;
    }

    @Test
    public void wideScreenGetsTwoSideBarsTiledWithBg3() {
        List<ImageView> bars = sideBars();
        assertEquals(2, bars.size());
        // The game area is scaled to the view height and centred. On a 1920 by 1080 view, game640
        // = 640*1080/1136 ≈ 608.5 and padding = (1920-608.5)/2 ≈ 655.8, so each bar is 656 wide
        // and the right one starts at about 1263.3, one pixel inside the game area.
        float game640 = 640f * game.getViewHeight() / 1136;
        float padding = (game.getViewWidth() - game640) / 2;
        assertEquals(0f, bars.get(0).getX(), 0f);
        assertEquals(padding + game640 - 1, bars.get(1).getX(), 0.01f);
        for (ImageView bar : bars) {
            // Both bars share the padding width rounded up and the same bitmap colour.
            assertEquals((int) Math.ceil(padding), bar.getLayoutParams().width);
            assertEquals(0xff1a237e, ((BitmapDrawable) bar.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void tallScreenGetsNoSideBars() {
        assertEquals(0, sideBars().size());
    }

    private AlertDialog exitDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button carries 确定 and exits; the positive one carries 取消 and only
        // dismisses.
        assertEquals("游戏自带退出界面", shadowOf(dialog).getTitle());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The click's effect runs on the main looper, so it is idled before the dialog or activity
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backKeyAndBackPressedAskBeforeExiting() {
        // onKeyDown consumes the back key and shows the same dialog as onBackPressed.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = exitDialog();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        game.onBackPressed();
        press(exitDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        press(exitDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void channelExitPageFinishes() {
        // With the channel's exit page on, back toasts and finishes with no dialog; finally resets
        // the shared singleton so later tests get the dialog again.
        DJ_GameProxy.getInstance().setChannelExitPage(true);
        try {
            game.onBackPressed();
        } finally {
            DJ_GameProxy.getInstance().setChannelExitPage(false);
        }
        assertEquals("由渠道退出界面退出", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
    }

    @Test
    public void screenQueries() {
        DisplayMetrics metrics = game.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, TerransForce.getScreenWidth(game));
        assertEquals(metrics.heightPixels, TerransForce.getScreenHeight());
        assertEquals(0, TerransForce.getNotchHeight());
        // getDeviceInfo returns the current brand when asked for it and an empty string for an
        // unknown one.
        assertEquals(Build.BRAND, TerransForce.getDeviceInfo(Build.BRAND));
        assertEquals("", TerransForce.getDeviceInfo("no-such-brand"));
        assertEquals(0, TerransForce.GetKeyboardHeight());
        // getNavigationBarH is only called; getNavigationBarHeight is the system dimension when
        // hasNavBar holds, else 0.
        TerransForce.getNavigationBarH();
        assertEquals(TerransForce.hasNavBar(game) ? game.getResources().getDimensionPixelSize(game.getResources()
                .getIdentifier("navigation_bar_height", "dimen", "android")) : 0, TerransForce.getNavigationBarHeight(game));
        assertEquals(game.getResources().getDimensionPixelSize(game.getResources()
                .getIdentifier("status_bar_height", "dimen", "android")), game.getStatusBarHeight(game));
        // The default test build counts as an emulator; a real-device fingerprint, model, maker,
        // brand, device and product, plus an app that answers tel: dial intents, make it false.
        assertTrue(game.isEmulator());

        ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A.240205.004/11269751:user/release-keys");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setBrand("google");
        ShadowBuild.setDevice("oriole");
        ShadowBuild.setProduct("oriole");
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")),
                ShadowResolveInfo.newResolveInfo("Phone", "com.android.dialer", "com.android.dialer.Dial"));
        assertFalse(game.isEmulator());
    }

    @Test
    public void screenSettings() {
        View decor = game.getWindow().getDecorView();
        // false clears keep-screen-on on the decor view and true sets it.
        TerransForce.disableDeviceSleep(false);
        assertFalse(decor.getKeepScreenOn());
        TerransForce.disableDeviceSleep(true);
        assertTrue(decor.getKeepScreenOn());

        // true allows full sensor rotation and false disables the sensor; setScreenOrientation
        // maps 0 to landscape and both 1 and 2 to reverse portrait.
        TerransForce.setRequestedOrientation(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, game.getRequestedOrientation());
        TerransForce.setRequestedOrientation(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, game.getRequestedOrientation());
        TerransForce.setScreenOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        TerransForce.setScreenOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, game.getRequestedOrientation());
        TerransForce.setScreenOrientation(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, game.getRequestedOrientation());
    }

    @Test
    public void downloadReportsSetTheObbState() {
        // Progress is stored as done,total,remaining,speed: here 250,1000,30,1.500000, with the
        // done bytes first although the constructor takes the total first.
        game.onDownloadProgress(new DownloadProgressInfo(1000, 250, 30, 1.5f));
        assertEquals(String.format("%d,%d,%d,%f", 250, 1000, 30, 1.5f), Cocos2dxHelper.getGooGleObbState());
        // State 4 leaves the progress string, 15 sets "-1", and 5 sets "0" and raises the reset
        // flag.
        game.onDownloadStateChanged(4);
        assertEquals(String.format("%d,%d,%d,%f", 250, 1000, 30, 1.5f), Cocos2dxHelper.getGooGleObbState());
        game.onDownloadStateChanged(15);
        assertEquals("-1", Cocos2dxHelper.getGooGleObbState());
        game.onDownloadStateChanged(5);
        assertEquals("0", Cocos2dxHelper.getGooGleObbState());
        assertTrue(Cocos2dxHelper.isGoogleObbFileReset());
    }
}
