package com.netease.htprotect;

/**
 * Stand-in for the HTProtect anti-cheat service's report channel.
 */
public class NetHeartBeat {
    public interface InfoReceiver {
        void onReceive(int type, String info);
    }
}
