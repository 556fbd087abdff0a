/*
 * Static helpers that walk the cache folders: getTotalCacheSize sums file lengths through
 * getFolderSize and formats the total with getFormatSize, and clearAllCache empties the same
 * folders through deleteDir. Both check the external storage state first, so the external cache is
 * counted or cleared only while it is mounted.
 */
package com.peldetix.medicine.lzy.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Size and clearing of the app's caches: the internal cache dir and, when external storage is
 * mounted, the external one.
 */
public class DataCleanManager {

    /**
     * Total size of the caches as text, e.g. "0K", "12.34KB" or "1.50MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getFolderSize counts a null or missing folder as 0, which covers getExternalCacheDir
        // returning null.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything inside dir; the dir itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error or when the folder cannot be read; the folder is
        // then left as it is.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Each child is emptied before it is deleted, because File.delete fails on a non-empty
        // directory; a failed delete is ignored and the file stays.
        for (File child : children) {
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Units step by 1024 and keep two decimals: 12,636 bytes gives 12.34KB, and anything under
     * 1024 bytes shows as 0K. String.format uses the default locale, so the decimal mark follows
     * the device language.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return String.format("%.2fKB", kiloByte);
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format("%.2fMB", megaByte);
        }
        // Sizes of 1 GB and more stay in GB, since there is no larger unit.
        return String.format("%.2fGB", gigaByte);
    }
}
