/*
 * Stand-in for the jp.wasabeef glide-transformations library in its Glide 3 version (2.x), which
 * no registry here serves (the version served, 4.3.0, is for Glide 4): a Glide 3 bitmap
 * transformation that blurs the picture (a box blur of the given radius).
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // A two-pass box blur, so the look differs from the library, which blurs with RenderScript
        // or, failing that, a stack blur.
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // First along the rows, then along the columns.
        pixels = blur(pixels, height, width, width, 1);
        pixels = blur(pixels, width, height, 1, width);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages every pixel with the radius pixels on each side of it along its line; line i starts
     * at i * lineStep and its pixels lie step apart. Pixels past the ends repeat the edge pixel.
     */
    private int[] blur(int[] in, int lines, int length, int lineStep, int step) {
        int[] out = new int[in.length];
        int n = 2 * radius + 1;
        for (int i = 0; i < lines; i++) {
            int start = i * lineStep;
            for (int j = 0; j < length; j++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = j - radius; k <= j + radius; k++) {
                    int p = in[start + Math.min(length - 1, Math.max(0, k)) * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                out[start + j * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
