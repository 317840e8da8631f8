package com.dj.tools.manager;

/**
 * Stand-in for the channel SDK's callback: account switches and logouts: code 0 success, 2 cancel.
 */
public interface DJ_UserListener {
    void onSwitchUser(DJ_User user, int code);

    void onLogout(int code, Object obj);
}
