package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the APK expansion downloader's download service; it downloads nothing.
 */
public abstract class DownloaderService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
