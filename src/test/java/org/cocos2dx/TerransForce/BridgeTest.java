/*
 * Drives the static bridge methods of HeitaoSdkManager on a launched TerransForce and checks what
 * reaches the game's native side, the DJ_GameProxy singleton and HTProtect, and which toasts
 * appear. Every test starts from Host.launch plus init("pid", 7), so callbacks carry id 7, and the
 * received list is cleared first. assertReceived compares the whole list of callBack lines in
 * order and then empties it, so each check covers only the calls made since the last one.
 * Callbacks travel through queued events, which is why every read goes through Host.received, and
 * that idles the main looper first.
 */
package org.cocos2dx.TerransForce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.netease.htprotect.HTProtect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bridge the game's native code calls, on a launched TerransForce. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private TerransForce game;
    /**
     * A process-wide singleton: tests steer it with signIn, setNextPayResult and
     * setChannelExitPage, and read back what the bridge handed it.
     */
    private final DJ_GameProxy sdk = DJ_GameProxy.getInstance();

    @Before
    public void launch() throws Exception {
        game = Host.launch();
        // init answers with a description echoing its arguments; the 7 set here is the first
        // number of every expected callBack line below.
        assertEquals("desc = pid   fuctionid = 7", HeitaoSdkManager.init("pid", 7));
        // Drops the init callback from the launch, so each test starts from an empty list.
        Host.received().clear();
    }

    /**
     * With no arguments this asserts that nothing was received; the clear means a later call in
     * the same test sees only newer lines.
     */
    private static void assertReceived(String... lines) {
        assertEquals(Arrays.asList(lines), Host.received());
        Host.received().clear();
    }

    @Test
    public void callbackIdIsTheLastOneInitSet() {
        // setTestFuctionID only echoes its value and does not pick the callback id: after init
        // runs again with 9, the accel report goes out with 9, not 3.
        assertEquals("fuctionid2 = 3", HeitaoSdkManager.setTestFuctionID(3));
        HeitaoSdkManager.init("pid", 9);
        HeitaoSdkManager.SafeToLua("accel");
        assertReceived("callBack(9, 110, accel)");
    }

    @Test
    public void loginStoresTheAccountOrReportsACancel() {
        // signIn with a user makes the next login succeed and store all five fields; signIn(null)
        // makes it report a cancel with code 2.
        sdk.signIn(new DJ_User("u1", "tok", "https://check/token", "name1", "c1"));
        HeitaoSdkManager.login();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("u1", "tok", "https://check/token", "name1", "c1"),
                Arrays.asList(HeitaoSdkManager.getuserid(), HeitaoSdkManager.gettoken(), HeitaoSdkManager.getTokenUrl(),
                        HeitaoSdkManager.getplatformUserId(), HeitaoSdkManager.getChannelUserId()));
        assertReceived("callBack(7, 1, 登录成功)");

        sdk.signIn(null);
        HeitaoSdkManager.login();
        assertReceived("callBack(7, 2, 取消登录)");

        // A login failure only toasts the message it was given; nothing reaches the game, so the
        // list stays empty.
        sdk.getLoginCallBack().onLoginFailed(5, "网络错误");
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertReceived();
    }

    @Test
    public void logoutAndAccountSwitch() {
        // Logout toasts, sets HTProtect's logged-out state and reports code 3.
        HeitaoSdkManager.loginOut();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(HTProtect.isLoggedOut());
        assertReceived("callBack(7, 3, 注销成功)");

        // A failed logout, and an account switch with result 2 or 1, only toast; a switch with
        // result 0 reports code 3, the same line as a logout.
        sdk.getUserListener().onLogout(1, null);
        assertEquals("注销失败", ShadowToast.getTextOfLatestToast());
        sdk.getUserListener().onSwitchUser(null, 2);
        assertEquals("切换账号取消", ShadowToast.getTextOfLatestToast());
        sdk.getUserListener().onSwitchUser(null, 1);
        assertEquals("切换账号失败", ShadowToast.getTextOfLatestToast());
        assertReceived();

        sdk.getUserListener().onSwitchUser(null, 0);
        assertEquals("切换账号成功", ShadowToast.getTextOfLatestToast());
        assertReceived("callBack(7, 3, 注销成功)");
    }

    private static void pay() {
        // Of these arguments the test checks that the amount, product id, name, body, callback URL
        // and ext string reach DJ_PayParams.
        HeitaoSdkManager.pay(600, 1, 2, 3, "6.00", "gem60", "p1", "ext-1", "props", "info", "k", "pk", "pkg",
                "60 gems", "a pile of gems", "r1", "r2", "r3", "https://game/pay");
    }

    @Test
    public void payHandsTheOrderOverAndReportsTheAnswer() {
        pay();
        DJ_PayParams params = sdk.getLastPayParams();
        assertEquals(600, params.getAmount());
        assertEquals(Arrays.asList("gem60", "60 gems", "a pile of gems", "https://game/pay", "ext-1"),
                Arrays.asList(params.getProductId(), params.getProductName(), params.getBody(),
                        params.getCallBackUrl(), params.getAppExtInfo()));
        // The app order id is none of the passed strings but "game" followed by 17 digits.
        assertTrue(params.getAppOrderId().matches("game\\d{17}"));
        // With no result set the order fails, which both toasts and sends code 6.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertReceived("callBack(7, 6, 支付失败)");

        // Result 2 (cancel) and result 3 (in progress) only toast; result 0 toasts success and
        // sends code 5.
        sdk.setNextPayResult(2);
        pay();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        sdk.setNextPayResult(3);
        pay();
        assertEquals("支付进行中", ShadowToast.getTextOfLatestToast());
        assertReceived();

        sdk.setNextPayResult(0);
        pay();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertReceived("callBack(7, 5, 支付成功)");
    }

    @Test
    public void roleDataReachesTheSdkAndHTProtectOncePerUser() {
        // The twelve arguments fill eleven role keys, and the expected list shows the mapping: the
        // sixth argument "t" becomes TypeId, the seventh "5" becomes Vip, and "pr" appears under
        // no key.
        HeitaoSdkManager.enterGame("z1", "Zone 1", "r9", "Hero", "30", "t", "5", "1000", "Guild", "pr", "g1", "1700000000");
        Map<String, String> role = sdk.getRoleData();
        assertEquals(11, role.size());
        assertEquals(Arrays.asList("t", "r9", "Hero", "30", "z1", "Zone 1", "1000", "5", "g1", "Guild", "1700000000"),
                Arrays.asList(role.get("TypeId"), role.get("RoleId"), role.get("RoleName"), role.get("RoleLevel"),
                        role.get("ZoneId"), role.get("ZoneName"), role.get("Balance"), role.get("Vip"),
                        role.get("PartyId"), role.get("PartyName"), role.get("CreateTime")));

        // Relies on getRoleInfos returning the list that HTProtect keeps appending to; only the
        // entries added after before are compared.
        List<String> roles = HTProtect.getRoleInfos();
        int before = roles.size();
        HeitaoSdkManager.setSafeRoleInfo("alice", "g", "game", "r1", 3, "u1");
        // A second call for user u1 adds nothing even with a new level, because role info is
        // passed once per user; after loginOut the same bob call is passed again, hence bob twice.
        HeitaoSdkManager.setSafeRoleInfo("alice", "g", "game", "r1", 4, "u1");
        HeitaoSdkManager.setSafeRoleInfo("bob", "g", "game", "r2", 1, "u2");
        HeitaoSdkManager.loginOut();
        HeitaoSdkManager.setSafeRoleInfo("bob", "g", "game", "r2", 1, "u2");
        assertEquals(Arrays.asList("alice", "bob", "bob"), roles.subList(before, roles.size()));
    }

    @Test
    public void onlyMemTrickAndAccelReportsReachTheGame() {
        // The report is split on "||"; only mem_trick and accel are forwarded, each as code 110,
        // while speed and the ver field are dropped, whatever the first argument is.
        HTProtect.getInfoReceiver().onReceive(3, "ver:1||feature:mem_trick||feature:speed||feature:accel");
        HTProtect.getInfoReceiver().onReceive(2, "feature:accel");
        assertReceived("callBack(7, 110, mem_trick)", "callBack(7, 110, accel)");
    }

    @Test
    public void sdkFlags() {
        // State 1 hides the SDK and 2 shows it; the app ids are fixed strings here, and the device
        // number is null after privacy is accepted.
        HeitaoSdkManager.setShowSdkState(1);
        assertFalse(HeitaoSdkManager.isShowSdk());
        HeitaoSdkManager.setShowSdkState(2);
        assertTrue(HeitaoSdkManager.isShowSdk());
        assertEquals(Arrays.asList("0", "10000", "10000"), Arrays.asList(HeitaoSdkManager.getAppId(),
                HeitaoSdkManager.getChannelAppId(), HeitaoSdkManager.getplatformId()));
        HeitaoSdkManager.setPrivacyChecked();
        assertNull(HeitaoSdkManager.GetCHDeviceNoFromSdk());
    }

    @Test
    public void openQQAndUrlStartAView() {
        // openQQ puts the number into a chat URI as uin and starts a view intent; openUrl views
        // the URL exactly as given.
        HeitaoSdkManager.openQQ("12345");
        Intent qq = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345"), qq.getData());
        HeitaoSdkManager.openUrl("https://example.org/news");
        assertEquals(Uri.parse("https://example.org/news"), shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void checkAppInstalledGivesOneResult() {
        // The app's own package counts as installed and sends 310; an unknown package sends 311,
        // one callback per call.
        HeitaoSdkManager.checkAppInstalled(game.getPackageName());
        HeitaoSdkManager.checkAppInstalled("com.jh2s");
        assertReceived("callBack(7, 310, APP已安装)", "callBack(7, 311, APP未安装)");
    }

    private File picture() throws Exception {
        // Writes an 8 by 6 single-colour PNG into the cache dir as the input picture; its width is
        // checked again after saving as JPEG.
        File file = new File(game.getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc3300);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void sharePicOpensAChooserForEachApp() throws Exception {
        String path = picture().getPath();
        // Each share target name is paired with the activity class its send intent must address.
        String[][] targets = {{"QQ", "com.tencent.mobileqq.activity.JumpActivity"},
                {"Wechat", "com.tencent.mm.ui.tools.ShareImgUI"}, {"WechatMoments", "com.tencent.mm.ui.tools.ShareToTimeLineUI"}};
        for (String[] target : targets) {
            HeitaoSdkManager.sharePic(target[0], "title", path);
            Intent chooser = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // sharePic wraps an image send intent in a chooser; the stream is a content URI rather
            // than a file path, and the picture is also copied under glshot on external storage.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(target[1], send.getComponent().getClassName());
            assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
            assertReceived("callBack(7, 208, 分享成功)");
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), "glshot/shot.png").exists());

        // A null path does not throw: it toasts and sends code 209.
        HeitaoSdkManager.sharePic("QQ", "title", null);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertReceived("callBack(7, 209, 分享失败)");
    }

    @Test
    public void saveImageToGalleryWritesAJpegAndAsksForAScan() throws Exception {
        String path = picture().getPath();
        // The result is the file under glshot on external storage with the given name.
        File saved = HeitaoSdkManager.saveImageToGallery(path, "a.jpg");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "glshot/a.jpg"), saved);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(2, in.read(head));
        }
        // JPEG files begin with the bytes 0xff then 0xd8; taken as low byte then high byte they
        // give 0xd8ff, proving the PNG input was re-encoded.
        assertEquals(0xd8ff, (head[0] & 0xff) | (head[1] & 0xff) << 8);
        assertEquals(8, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        boolean scanned = false;
        // The media scan request is found by action and file URI among all broadcasts the
        // application sent.
        for (Intent sent : shadowOf(game.getApplication()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())
                    && Uri.parse("file://" + saved.getAbsolutePath()).equals(sent.getData());
        }
        assertTrue(scanned);

        // saveImageToGallery2 writes beside the first file; only a non-empty result is checked.
        HeitaoSdkManager.saveImageToGallery2(path, "b.jpg");
        assertTrue(new File(saved.getParentFile(), "b.jpg").length() > 0);
    }

    @Test
    public void showToastShowsTheText() {
        HeitaoSdkManager.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // A toast sends nothing to the game.
        assertEquals(Collections.emptyList(), Host.received());
    }
}
