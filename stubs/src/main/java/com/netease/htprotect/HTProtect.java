package com.netease.htprotect;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HTProtect anti-cheat service; nothing is detected here. It keeps the
 * callback, the registered info receiver (a run delivers reports through it), each role handed
 * to setRoleInfo and whether the user logged out.
 */
public class HTProtect {
    private static HTPCallback sCallback;
    private static NetHeartBeat.InfoReceiver sInfoReceiver;
    private static final List<String> sRoleInfos = new ArrayList<String>();
    private static boolean sLoggedOut;

    public static void init(Context context, String appId, String gameKey, int serverType, HTPCallback callback) {
        sCallback = callback;
    }

    public static void registInfoReceiver(NetHeartBeat.InfoReceiver receiver) {
        sInfoReceiver = receiver;
    }

    public static NetHeartBeat.InfoReceiver getInfoReceiver() {
        return sInfoReceiver;
    }

    public static void setRoleInfo(String userName, String gameId, String gameName, String roleId, int roleLevel, String userId) {
        sRoleInfos.add(userName);
        sLoggedOut = false;
    }

    /** The user names handed to setRoleInfo, in order. */
    public static List<String> getRoleInfos() {
        return sRoleInfos;
    }

    public static void logOut() {
        sLoggedOut = true;
    }

    public static boolean isLoggedOut() {
        return sLoggedOut;
    }
}
