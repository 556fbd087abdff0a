package com.peldetix.medicine.uitls;

import android.graphics.Bitmap;

import com.peldetix.medicine.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for photos.
 */
public class Tools {

    /**
     * Writes the bitmap as JPEG to name.jpg in AppManager.SDPATH and returns the file; the
     * extension in the name is what the upload sends.
     */
    public static File bitmapTofile(Bitmap bitmap, String name) throws IOException {
        File dir = new File(AppManager.SDPATH);
        // A failed mkdirs is reported here rather than as a FileNotFoundException on the write
        // below.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 keeps the most detail, so the file can be large.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // The stream closes even if compress throws.
            out.close();
        }
        return file;
    }
}
