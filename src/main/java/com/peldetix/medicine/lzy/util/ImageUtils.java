package com.peldetix.medicine.lzy.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image URLs and the local image files of the avatar upload.
 */
public class ImageUtils {

    /**
     * Public URL of an uploaded image, on the host that HttpService uses (see HttpService.loadFile).
     */
    public static String getImgUrl(String id, String ext) {
        return "http://v1.pharmacy-api.example/file/public/" + id + "." + ext;
    }

    /**
     * File path behind a file:// or content:// Uri, or null when it has none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is read as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is asked for. When the provider has no such column or no row,
            // path stays null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Decodes the image scaled down to about 480x800, so a large photo does not fill the memory.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The factor doubles while the halved image stays at least 800 high and 480 wide. For
        // example, 3264x2448 stops at 4 and decodes as 816x612.
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= 800 && options.outWidth / (inSampleSize * 2) >= 480) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Writes bmp to dirPath/fileName in the given format and returns the file's path.
     */
    public static String getSaveImageFile(Bitmap bmp, int quality, Bitmap.CompressFormat format, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        // An existing file with the same name is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bmp.compress(format, quality, out);
            out.flush();
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
