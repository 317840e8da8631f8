package com.dj.tools.manager;

/**
 * Stand-in for the channel SDK's callback: the game's exit choice: its own dialog or the channel's exit page.
 */
public interface DJ_ExitCallback {
    void onGameExit();

    void onChannelExit();
}
