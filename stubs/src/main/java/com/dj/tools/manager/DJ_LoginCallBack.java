package com.dj.tools.manager;

/**
 * Stand-in for the channel SDK's callback: the result of login; code 2 is a cancel.
 */
public interface DJ_LoginCallBack {
    void onLoginSuccess(DJ_User user);

    void onLoginFailed(int code, String msg);
}
