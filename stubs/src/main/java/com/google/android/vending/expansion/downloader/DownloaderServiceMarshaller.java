package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/**
 * Stand-in for the APK expansion downloader's service side. No download service runs here.
 */
public class DownloaderServiceMarshaller {
    public static IDownloaderService CreateProxy(Messenger msg) {
        return new IDownloaderService() {
            @Override
            public void setDownloadFlags(int flags) {
            }

            @Override
            public void onClientUpdated(Messenger clientMessenger) {
            }
        };
    }
}
