/*
 * Photographs one ID card side with the first back-facing camera. onCreate lays out the preview
 * and shutter and asks for the camera permission if needed. surfaceCreated opens and starts the
 * camera, or parks the holder until onRequestPermissionsResult runs it again. The shutter calls
 * takePicture, and onPictureTaken downsizes the shot, returns it and finishes. Leaving the surface
 * releases the camera.
 */
package com.dorsaza.openaccount.liveness;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * ID card camera. "capture_mode" 0 is the portrait side, 1 the emblem side. The shot comes back
 * with RESULT_OK as the JPEG bytes "image_content" (at most 1280 px on the long side).
 */
public class SampleImageCaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, Camera.PictureCallback {
    private Camera camera;
    private Button shutter;
    // While the camera permission is being asked for, the created surface waits for the answer
    private boolean askingPermission;
    private SurfaceHolder waitingHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview);
        shutter = new Button(this);
        // Any capture_mode other than 0 gets the second label.
        shutter.setText(getIntent().getIntExtra("capture_mode", 0) == 0 ? "拍摄人像面" : "拍摄国徽面");
        shutter.setOnClickListener(this);
        root.addView(shutter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // Below API 23 permissions are granted at install, so only newer systems ask here.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            askingPermission = true;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (askingPermission) {
            // The holder is kept so the permission answer can rerun this method on the same
            // surface.
            waitingHolder = holder;
            return;
        }
        try {
            camera = Camera.open();
            // Turns the preview 90° for portrait, and setRotation asks the camera to rotate the
            // saved picture the same way.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(90);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Granted, the camera opens on the waiting surface; denied, Camera.open fails into the error path
        askingPermission = false;
        if (waitingHolder != null) {
            surfaceCreated(waitingHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            // Setting camera to null makes onClick ignore the shutter once the surface is gone.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (camera != null) {
            // Disabling the shutter blocks a second takePicture while one is running; it stays off
            // because the activity finishes after the shot.
            shutter.setEnabled(false);
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        // inSampleSize doubles until the long side fits 1280: for 4000×3000, 4000 → 2000 → 1000
        // gives a sample size of 4 and a decoded size of about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The scaled bitmap is re-encoded at quality 80, which keeps the returned bytes smaller
        // than the camera's JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        setResult(RESULT_OK, new Intent().putExtra("image_content", out.toByteArray()));
        finish();
    }
}
