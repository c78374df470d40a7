/*
 * Runs a front-camera preview and looks for a face in its frames. surfaceCreated opens the camera,
 * unless a permission answer is pending, and reports through onInitializeSuccess or
 * onInitializeFail, which subclasses override. startVerification attaches this activity as the
 * preview callback. onPreviewFrame turns each frame into an upright, mirrored bitmap and runs the
 * platform FaceDetector. It then passes a d built from the raw frame and a JPEG to
 * onLivenessSuccess, or past the timeout to onLivenessFail; the base versions of both detach the
 * callback. The camera is released when the surface is destroyed or the activity finishes.
 */
package com.dorsaza.openaccount.liveness.view_controller;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.oliveapp.face.livenessdetectorsdk.b.c.d;

import java.io.ByteArrayOutputStream;

/**
 * Face capture screen the liveness sample builds on: front camera preview; startVerification
 * looks at the preview frames and reports the first frame with a face (onLivenessSuccess) or,
 * after 30 s without one, a failure with the last frame (onLivenessFail).
 */
public class LivenessDetectionMainActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Alert code passed to onLivenessFail when TIMEOUT_MILLIS passes with no face found.
     */
    public static final int ALERT_NO_FACE = 1;
    private static final long TIMEOUT_MILLIS = 30000;

    private Camera camera;
    private int cameraOrientation;
    /**
     * Frames are examined only while verifying is true; verifyStart is its start time for the
     * 1-second delay and the timeout.
     */
    private boolean verifying;
    private long verifyStart;
    private SurfaceHolder previewHolder;
    /**
     * Set while the permission request is open, so surfaceCreated waits instead of opening the
     * camera.
     */
    private boolean permissionPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionPending = true;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
        previewHolder = preview.getHolder();
        previewHolder.addCallback(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request sent from onCreate, code 1, resumes setup. The surface must still be
        // valid; otherwise a later surfaceCreated opens the camera.
        if (requestCode == 1 && permissionPending) {
            permissionPending = false;
            // The camera == null check keeps the camera from being opened twice if surfaceCreated
            // already ran.
            if (camera == null && previewHolder != null && previewHolder.getSurface() != null && previewHolder.getSurface().isValid()) {
                surfaceCreated(previewHolder);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (permissionPending) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Camera 0 is used when no front-facing camera is found.
            int id = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            Camera.getCameraInfo(id, info);
            cameraOrientation = info.orientation;
            camera = Camera.open(id);
            // (360 − orientation) % 360: a sensor orientation of 270 gives 90, and 90 gives 270.
            camera.setDisplayOrientation((360 - info.orientation) % 360);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // A partly opened camera is released before the failure is reported, so it is not left
            // held.
            releaseCamera();
            onInitializeFail(e);
            return;
        }
        // Called outside the try, so an exception thrown by an override is not reported as an
        // initialisation failure.
        onInitializeSuccess();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    public void onInitializeSuccess() {
    }

    public void onInitializeFail(Throwable e) {
    }

    /**
     * The base versions stop verification; an override that skips super leaves frames arriving.
     */
    public void onLivenessSuccess(d frameBestResult) {
        stopVerification();
    }

    public void onLivenessFail(int alertCode, d frameDataResult) {
        stopVerification();
    }

    public void startVerification() {
        if (camera != null) {
            verifying = true;
            verifyStart = System.currentTimeMillis();
            camera.setPreviewCallback(this);
        }
    }

    private void stopVerification() {
        verifying = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames in the first 1000 ms after startVerification are skipped, so detection starts one
        // second in.
        if (!verifying || System.currentTimeMillis() - verifyStart < 1000) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The NV21 preview bytes are encoded to JPEG and decoded back, because YuvImage offers no
        // direct Bitmap.
        new YuvImage(data, ImageFormat.NV21, size.width, size.height, null).compressToJpeg(new Rect(0, 0, size.width, size.height), 90, jpeg);
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        Matrix upright = new Matrix();
        upright.postRotate(cameraOrientation);
        // The frame is rotated by the sensor orientation, then flipped horizontally, to give an
        // upright, mirrored image.
        upright.postScale(-1, 1);
        Bitmap rotated = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), upright, true);
        // FaceDetector needs RGB_565 and an even width, so a 481-px-wide frame is cut to 480.
        Bitmap face = rotated.copy(Bitmap.Config.RGB_565, false);
        if (face.getWidth() % 2 != 0) {
            face = Bitmap.createBitmap(face, 0, 0, face.getWidth() - 1, face.getHeight());
        }
        // Looks for at most one face; any count above zero counts as found.
        boolean found = new FaceDetector(face.getWidth(), face.getHeight(), 1).findFaces(face, new FaceDetector.Face[1]) > 0;
        ByteArrayOutputStream best = new ByteArrayOutputStream();
        rotated.compress(Bitmap.CompressFormat.JPEG, 80, best);
        // The result carries both the raw NV21 frame and the JPEG of the rotated frame, built for
        // every frame examined.
        d result = new d(data, best.toByteArray());
        if (found) {
            onLivenessSuccess(result);
        } else if (System.currentTimeMillis() - verifyStart > TIMEOUT_MILLIS) {
            onLivenessFail(ALERT_NO_FACE, result);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released only when finishing; a plain pause keeps it until
        // surfaceDestroyed.
        if (isFinishing()) {
            releaseCamera();
        }
    }
}
