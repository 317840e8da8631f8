package com.netease.htprotect;

/**
 * Stand-in for the HTProtect anti-cheat service's init callback.
 */
public interface HTPCallback {
    void onReceive(int code, String desc);
}
