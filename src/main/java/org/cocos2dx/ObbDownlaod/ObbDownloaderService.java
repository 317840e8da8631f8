package org.cocos2dx.ObbDownlaod;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The service that downloads the game's expansion (OBB) file from Google Play.
 * checkGoogleObbIsReady names it; this channel's build never starts it.
 */
public class ObbDownloaderService extends DownloaderService {
}
