package com.dj.tools.manager;

/**
 * Stand-in for the channel SDK's callback: the result of appInit.
 */
public interface DJ_InitCallback {
    void onSuccess(String msg);

    void onFailed(int code, String msg);
}
