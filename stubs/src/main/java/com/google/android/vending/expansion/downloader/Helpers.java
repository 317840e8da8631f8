package com.google.android.vending.expansion.downloader;

/**
 * Stand-in for the APK expansion downloader's helpers: the text of a download state.
 */
public class Helpers {
    public static int getDownloaderStringResourceIDFromState(int state) {
        // Only three texts here; the library gives most states their own text.
        switch (state) {
            case IDownloaderClient.STATE_COMPLETED:
                return R.string.state_completed;
            case IDownloaderClient.STATE_FAILED_UNLICENSED:
            case IDownloaderClient.STATE_FAILED_FETCHING_URL:
            case IDownloaderClient.STATE_FAILED_CANCELED:
            case IDownloaderClient.STATE_FAILED:
                return R.string.state_failed;
            default:
                return R.string.state_downloading;
        }
    }
}
