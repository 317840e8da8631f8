package com.android.vending.expansion.zipfile;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Stand-in for the APK expansion zip library's file: an opened expansion zip.
 */
public class ZipResourceFile {
    private final ZipFile mZipFile;

    public ZipResourceFile(String zipFileName) throws IOException {
        mZipFile = new ZipFile(zipFileName);
    }
}
