package com.android.vending.expansion.zipfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the APK expansion zip library: finds the main expansion file of a version in the
 * app's OBB folder, or returns null when there is none.
 */
public class APKExpansionSupport {
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        File main = new File(ctx.getObbDir(), "main." + mainVersion + "." + ctx.getPackageName() + ".obb");
        return main.isFile() ? new ZipResourceFile(main.getPath()) : null;
    }
}
