package com.dj.tools.manager;

/**
 * Stand-in for the channel SDK's callback: the result of startPay: 0 paid, 2 cancelled, 3 in progress, others failed.
 */
public interface DJ_PayCallBack {
    void onPayCallback(int code, String msg);
}
