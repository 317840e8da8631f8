package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for the channel SDK (sign-in and billing service); no server behind it.
 * Init succeeds; login hands over the account signed in with signIn, or reports a cancel;
 * logout reports success to the user listener; pay answers unpaid unless a test's own call of
 * setNextPayResult sets the code of the next answer; exit shows the game's own exit unless a run
 * set a channel exit page. The lifecycle calls do nothing.
 */
public class DJ_GameProxy {
    public static final int PAY_UNPAID = 1;

    private static DJ_GameProxy sInstance;

    private DJ_UserListener userListener;
    private DJ_LoginCallBack loginCallBack;
    private DJ_User signedIn;
    private int nextPayResult = PAY_UNPAID;
    private DJ_PayParams lastPayParams;
    private Map<String, String> roleData;
    private boolean channelExitPage;

    public static synchronized DJ_GameProxy getInstance() {
        if (sInstance == null) {
            sInstance = new DJ_GameProxy();
        }
        return sInstance;
    }

    public void appInit(Activity activity, boolean landscape, DJ_InitCallback callback) {
        callback.onSuccess("init success");
    }

    public void setUserListener(Activity activity, DJ_UserListener listener) {
        userListener = listener;
    }

    /** The listener the game set; a run plays account switches and logouts through it. */
    public DJ_UserListener getUserListener() {
        return userListener;
    }

    /** The account the next login hands over; null signs out. */
    public void signIn(DJ_User user) {
        signedIn = user;
    }

    public void login(Activity activity, DJ_LoginCallBack callback) {
        loginCallBack = callback;
        if (signedIn != null) {
            callback.onLoginSuccess(signedIn);
        } else {
            callback.onLoginFailed(2, "login cancelled");
        }
    }

    /** The callback of the last login; a run reports the SDK's other failures through it. */
    public DJ_LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void logout(Activity activity, String reason) {
        signedIn = null;
        if (userListener != null) {
            userListener.onLogout(0, reason);
        }
    }

    /** Sets the code of the next pay answer only; after it the SDK answers unpaid again. */
    public void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public void startPay(Activity activity, DJ_PayParams params, DJ_PayCallBack callback) {
        lastPayParams = params;
        int code = nextPayResult;
        nextPayResult = PAY_UNPAID;
        callback.onPayCallback(code, code == 0 ? "paid" : "unpaid");
    }

    public DJ_PayParams getLastPayParams() {
        return lastPayParams;
    }

    public void setRoleData(Activity activity, Map<String, String> data) {
        roleData = data;
    }

    public Map<String, String> getRoleData() {
        return roleData;
    }

    /** true makes exit show the channel's exit page instead of the game's own. */
    public void setChannelExitPage(boolean channel) {
        channelExitPage = channel;
    }

    public void exit(Activity activity, DJ_ExitCallback callback) {
        if (channelExitPage) {
            callback.onChannelExit();
        } else {
            callback.onGameExit();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
