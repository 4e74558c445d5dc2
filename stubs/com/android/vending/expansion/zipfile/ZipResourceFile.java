/*
 * STAND-IN for the APK expansion zip library: reads entries of an expansion (obb) file through
 * java.util.zip. getInputStream answers null for an entry the file does not hold.
 */
package com.android.vending.expansion.zipfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    private final ZipFile zipFile;

    public ZipResourceFile(String zipFileName) throws IOException {
        this.zipFile = new ZipFile(zipFileName);
    }

    public InputStream getInputStream(String assetPath) throws IOException {
        ZipEntry entry = zipFile.getEntry(assetPath);
        return entry == null ? null : zipFile.getInputStream(entry);
    }
}
