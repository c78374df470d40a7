// Stand-in for the shfft android_scanner library's CaptureActivityHandler: decodes camera preview
// frames with zxing core on a worker thread and reports the result on the main thread.
package com.shfft.android_scanner.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.shfft.android_scanner.View.ScannerView;
import com.shfft.android_scanner.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    public interface OnDecodeListener {
        void onDecodeResult(Result rawResult, Bitmap barcode);

        void onRestartPreview();
    }

    private static final int FRAME = 1;
    private static final int SUCCEEDED = 2;
    private static final int FAILED = 3;

    private final ScannerView scannerView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private OnDecodeListener listener;
    private boolean running = true;
    private int frameWidth;
    private int frameHeight;

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> formats,
            ScannerView scannerView, String characterSet) {
        super(Looper.getMainLooper());
        this.scannerView = scannerView;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (scannerView != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
                @Override
                public void foundPossibleResultPoint(ResultPoint point) {
                    if (frameWidth > 0 && frameHeight > 0) {
                        CaptureActivityHandler.this.scannerView.addPossibleResultPoint(
                                point.getX() / frameWidth, point.getY() / frameHeight);
                    }
                }
            });
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FRAME) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    public void setOnDecodeListener(OnDecodeListener listener) {
        this.listener = listener;
    }

    private void restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(decodeHandler, FRAME);
        CameraManager.get().requestAutoFocus();
        if (listener != null) {
            listener.onRestartPreview();
        }
    }

    /** Runs on the decode thread. The portrait screen shows the landscape frame turned by 90 degrees. */
    private void decode(byte[] data, int width, int height) {
        frameWidth = height;
        frameHeight = width;
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                0, 0, height, width, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException ignored) {
            // nothing in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            int[] pixels = source.renderThumbnail();
            Bitmap thumb = Bitmap.createBitmap(pixels, source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            obtainMessage(SUCCEEDED, new Object[] {result, thumb}).sendToTarget();
        } else {
            obtainMessage(FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == SUCCEEDED) {
            running = false;
            Object[] pair = (Object[]) msg.obj;
            if (scannerView != null) {
                scannerView.drawResultBitmap((Bitmap) pair[1]);
            }
            if (listener != null) {
                listener.onDecodeResult((Result) pair[0], (Bitmap) pair[1]);
            }
        } else if (msg.what == FAILED) {
            CameraManager.get().requestPreviewFrame(decodeHandler, FRAME);
        }
    }

    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(SUCCEEDED);
        removeMessages(FAILED);
    }
}
