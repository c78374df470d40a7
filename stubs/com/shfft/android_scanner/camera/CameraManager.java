// Stand-in for the shfft android_scanner library's CameraManager: opens the back camera, shows its
// preview on a SurfaceHolder and hands single preview frames to a Handler; a picture given to it (by a
// test, or the image file the setting scanner.picture names) stands in for what the camera sees.
package com.shfft.android_scanner.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager instance;

    private final Context context;
    /** Read by reflection in the scan screen to switch the torch. */
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;

    /** What the camera sees instead of its own frames; null: the device camera's frames. */
    private static Bitmap picture;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return instance;
    }

    /** Points the camera at this picture (null: back to the device camera's frames). */
    public static void showPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    private static Bitmap picture() {
        String file = System.getProperty("scanner.picture");
        if (picture == null && file != null) {
            picture = BitmapFactory.decodeFile(file);
        }
        return picture;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what, obj = bytes, arg1/arg2 = size. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        Bitmap seen = picture();
        if (seen != null && previewing) {
            handler.obtainMessage(what, seen.getWidth(), seen.getHeight(), frameOf(seen)).sendToTarget();
        } else if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /** The picture as an NV21 preview frame: its luminance, then neutral chroma. */
    private static byte[] frameOf(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            frame[i] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
        }
        java.util.Arrays.fill(frame, argb.length, frame.length, (byte) 128);
        return frame;
    }

    public void requestAutoFocus() {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException ignored) {
                // some cameras have no auto focus
            }
        }
    }

    public Point getScreenResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The scan square on screen: width x height, centred horizontally, its top margin px from the
     * top. Null while the size is unknown.
     */
    public Rect getFramingRect(int margin, int width, int height) {
        if (width <= 0 || height <= 0) {
            return framingRect;
        }
        Point screen = getScreenResolution();
        int left = Math.max((screen.x - width) / 2, 0);
        framingRect = new Rect(left, margin, left + width, margin + height);
        return framingRect;
    }

    public Rect getFramingRect() {
        return framingRect;
    }
}
