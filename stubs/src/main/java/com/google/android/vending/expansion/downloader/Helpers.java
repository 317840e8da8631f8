package com.google.android.vending.expansion.downloader;

/**
 * Stand-in for the APK expansion downloader's helpers: the text of a download state.
 */
public class Helpers {
    public static int getDownloaderStringResourceIDFromState(int state) {
        switch (state) {
            case 5:
                return R.string.state_completed;
            case 15:
            case 16:
            case 18:
            case 19:
                return R.string.state_failed;
            default:
                return R.string.state_downloading;
        }
    }
}
