package com.peldetix.medicine.views.activitys;

import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldetix.medicine.R;

import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shows a code to the scanner's camera as NV21 preview frames drawn from the code's image, a little
 * nearer each frame, until the scanner reads one (as a hand-held code is read within a few frames).
 */
final class ScanFrames {

    private ScanFrames() {
    }

    /** A QR code's text, or a barcode's digits (printed as Code 128: the seed's are no valid EAN-13). */
    static void show(ScanQRCodeActivity scanner, String text, boolean barCode) {
        if (barCode) {
            scanner.findViewById(R.id.scan_barcode).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Camera.Size size = scanner.mCamera.getParameters().getPreviewSize();
        // The sides are 200, 240, ... 400, at most six frames. The loop ends as soon as the
        // scanner finishes after a read.
        for (int side = 200; side <= 400 && !scanner.isFinishing(); side += 40) {
            try {
                // The barcode is 1.5 x side wide and side / 3 high, so a side of 200 gives 300 x
                // 66.
                BitMatrix code = barCode
                        ? new Code128Writer().encode(text, BarcodeFormat.CODE_128, side * 3 / 2, side / 3)
                        : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                        Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
                // Frames use the camera's own preview size, as the decoder expects.
                shadowOf(scanner.mCamera).invokePreviewCallback(frame(code, size.width, size.height));
            } catch (WriterException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!scanner.isFinishing()) {
            throw new AssertionError("the scanner read no frame of " + text);
        }
    }

    /** w*h luminance bytes, white with the code's set modules black and centred; chroma neutral. */
    private static byte[] frame(BitMatrix code, int width, int height) {
        // NV21 is w*h luminance bytes followed by w*h/2 interleaved chroma bytes. For 640 x 480
        // that is 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, width * height, (byte) 255);
        // The code must fit inside the frame. A larger code gives a negative offset and writes
        // into the wrong rows or past the array.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }
}
