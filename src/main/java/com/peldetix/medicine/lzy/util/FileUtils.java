package com.peldetix.medicine.lzy.util;

/**
 * File name helpers.
 */
public class FileUtils {

    /**
     * The part after the last dot, e.g. "jpg" for "a.b.jpg"; a name without a dot comes back as
     * it is.
     */
    public static String getExtensionName(String filename) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            // A name with a trailing dot, such as "a.", comes back whole rather than as an empty
            // extension.
            if (dot > -1 && dot < filename.length() - 1) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * The name before the last dot, e.g. "a.b" for "a.b.jpg"; a name without a dot comes back as
     * it is.
     */
    public static String getFileNameNoEx(String filename) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            // Unlike getExtensionName, a trailing dot is cut off here: "a." gives "a" and
            // ".hidden" gives "".
            if (dot > -1) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }
}
