/*
 * Runs a camera preview on a SurfaceView and tries to decode each preview frame until one yields
 * text, then hands that text on according to the intent flags. onResume opens the camera and
 * onPause releases it, while the surface callbacks track whether a drawing surface exists.
 * startPreview runs only when both are ready, so whichever of the two comes last starts it. decode
 * and setMode share one MultiFormatReader, and setMode swaps its format hints between QR and
 * barcode mode.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.qrcodescan.view.ScanBoxView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫: decodes the camera's preview frames (NV21) with ZXing, QR codes or, after scan_barcode,
 * 1-D barcodes. "isMain" opens CreateOrderActivity with the code, "isPay" returns it as "result",
 * otherwise it returns "code" and "isBarCode".
 */
public class ScanQRCodeActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.open_flashlight)
    TextView mLightTips;
    @BindView(R.id.img_light)
    ImageView mLightImage;
    @BindView(R.id.scan_barcode)
    TextView mButton;
    @BindView(R.id.capture_containter)
    LinearLayout mContainer;
    @BindView(R.id.zbarview)
    ScanBoxView scanBoxView;
    @BindView(R.id.capture_preview)
    SurfaceView surfaceView;

    /**
     * Open between onResume and onPause.
     */
    Camera mCamera;
    /**
     * Preview frame size in pixels, read in onResume; decode and rotate rely on it matching each
     * frame's layout.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Set by the surface callbacks; the preview needs this and an open camera.
     */
    private boolean hasSurface;
    /**
     * True in barcode mode; it also gives each failed frame a second, rotated try.
     */
    private boolean isBarCode;
    /**
     * Tracks the torch so the flash button knows which way to switch; reset whenever the camera is
     * released.
     */
    private boolean isLightOn;
    /**
     * One reader reused for every frame; its hints come only from setMode.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("扫一扫");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        // Starts in QR mode, which also gives the reader its hints before any frame arrives.
        setMode(false);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface may appear before or after onResume opens the camera; whichever
                // event comes second starts the preview.
                hasSurface = true;
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // With the surface gone, startPreview refuses to run until a new one is created.
                hasSurface = false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null on a device with no back-facing camera and throws
            // RuntimeException when the camera cannot be opened. Both cases end at the null check
            // below.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (mCamera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // Continuous focus is set only where supported, since setParameters fails on an
        // unsupported mode.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(parameters);
        }
        // Nothing here picks a preview size, so the camera's current size is used for all frame
        // math.
        mWidth = parameters.getPreviewSize().width;
        mHeight = parameters.getPreviewSize().height;
        // Turns only the on-screen preview for portrait; the bytes passed to the callback keep the
        // camera's own orientation.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(mPreviewCallback);
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // The torch setting belonged to the released camera, so the flag and label go back to off.
        isLightOn = false;
        mLightTips.setText("打开闪光灯");
    }

    private void startPreview() {
        // Either part may not be ready yet; the later of surfaceCreated and onResume calls this
        // again.
        if (mCamera == null || !hasSurface) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(surfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private final Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // First try on the frame as delivered, with the camera's width and height.
            String text = decode(data, mWidth, mHeight);
            // The preview is shown turned a quarter, so a barcode held across the screen lies along
            // the frame's columns.
            if (text == null && isBarCode) {
                text = decode(rotate(data, mWidth, mHeight), mHeight, mWidth);
            }
            if (text != null) {
                // The callback is cleared first, so later frames cannot decode the same code and
                // deliver a second result.
                camera.setPreviewCallback(null);
                onResult(text);
            }
        }
    };

    /**
     * The text of the code in the frame's luminance (its first width * height bytes), or null.
     */
    private String decode(byte[] data, int width, int height) {
        // Only the first width * height bytes are read, which in an NV21 frame is the luminance
        // plane. The crop is the whole frame, not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            // ReaderException covers no code found, a bad checksum and a format error; each means
            // no result for this frame.
            return null;
        } finally {
            // Runs on both paths, so the next frame starts without state left from this decode.
            mReader.reset();
        }
    }

    private byte[] rotate(byte[] data, int width, int height) {
        // Holds width rows of height pixels, the luminance plane turned a quarter.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) lands in row x, column height - 1 - y, a clockwise quarter
                // turn. With width 4 and height 2, pixel (0, 1) goes to index 0 and pixel (0, 0)
                // to index 1, so the bottom-left corner becomes the new top-left.
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return rotated;
    }

    private void onResult(String text) {
        Intent intent = getIntent();
        // isMain is checked before isPay, so an intent with both opens CreateOrderActivity and
        // sets no result.
        if (intent.getBooleanExtra("isMain", false)) {
            startActivity(CreateOrderActivity.newIntent(this).putExtra("code", text)
                    .putExtra("isBarCode", isBarCode).putExtra("isMain", true));
        } else if (intent.getBooleanExtra("isPay", false)) {
            // The pay path returns only the text under "result", without the isBarCode flag.
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("code", text).putExtra("isBarCode", isBarCode));
        }
        // Every path closes the scanner, including the one that opens CreateOrderActivity.
        finish();
    }

    private void setMode(boolean barCode) {
        isBarCode = barCode;
        // Barcode mode allows nine 1-D formats. QR mode allows QR only, so a barcode in view is
        // ignored until the mode is switched.
        List<BarcodeFormat> formats = barCode
                ? Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.ITF, BarcodeFormat.CODABAR)
                : Arrays.asList(BarcodeFormat.QR_CODE);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // Asks the reader to read the code's bytes as UTF-8 text.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
        // The button names the mode it switches to, not the current one.
        mButton.setText(barCode ? "扫二维码" : "扫条形码");
    }

    @OnClick({R.id.img_light, R.id.scan_barcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_light:
                // With no open camera, because the screen is paused or the open failed, the tap
                // does nothing.
                if (mCamera == null) {
                    return;
                }
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> modes = parameters.getSupportedFlashModes();
                // getSupportedFlashModes returns null on devices without a flash, so both null and
                // a list without torch mean no light.
                if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    Toast.makeText(this, "没有闪光灯", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag flips only once torch support is confirmed, so it stays in step with
                // the camera.
                isLightOn = !isLightOn;
                parameters.setFlashMode(isLightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
                mLightTips.setText(isLightOn ? "关闭闪光灯" : "打开闪光灯");
                break;
            case R.id.scan_barcode:
                // The new hints replace the old ones in place and apply from the next decoded
                // frame.
                setMode(!isBarCode);
                break;
        }
    }
}
