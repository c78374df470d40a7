/*
 * Shared helpers for the scan tests. qr() renders text as a 240x240 zxing QR bitmap, and scan()
 * shows it through CameraManager.showPicture, builds CaptureActivity, fires the preview callbacks
 * and waits until the text appears in the scan history. until() and idle() advance Robolectric's
 * main looper so posted work runs. clickInDialog() presses a button by its text in the newest
 * dialog. gateway() starts a GatewayStubServer and sets its base URL as "bcs.open.url" before
 * initialising the open SDK loader.
 */
package com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chinaums.qmf3g.database.DbManager;
import com.chinaums.qmf3g.net.open.manager.MyOpenManagerLoader;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.shfft.android_scanner.camera.CameraManager;
import com.xm.xmsmk.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Puts a QR code made with zxing in front of the stand-in camera and opens the scan screen on it. */
final class ScanScreens {

    private ScanScreens() {
    }

    static GatewayStubServer gateway() throws Exception {
        // Port 0 lets the server take any free port, and getBaseUrl then reports the one chosen.
        GatewayStubServer server = new GatewayStubServer().start(0);
        System.setProperty("bcs.open.url", server.getBaseUrl());
        MyOpenManagerLoader.initApp(RuntimeEnvironment.getApplication());
        return server;
    }

    /** A QR code of the text, black on white. */
    static Bitmap qr(String text) throws Exception {
        // The writer returns a 240x240 matrix; each set bit becomes a black pixel and each clear
        // one white, row by row, so (x, y) sits at y * width + x.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** Opens the scan screen with the intent, lets its preview surface come up, and waits until the code is read. */
    static CaptureActivity scan(Intent intent, String text) throws Exception {
        // The picture is handed over before the screen is built, so it is in place when the
        // preview starts.
        CameraManager.showPicture(qr(text));
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // Robolectric's fake surface holder only stores callbacks and never creates a surface, so
        // surfaceCreated is fired by hand to start the preview.
        startPreview(screen);
        // A history row for the text marks the read as done; idle(0) then runs what is already
        // posted, such as a routing dialog or the finish.
        until(() -> inHistory(text));
        idle(0);
        return screen;
    }

    static void startPreview(CaptureActivity screen) {
        SurfaceView preview = (SurfaceView) screen.findViewById(R.id.preview_view);
        // The callbacks are copied into a new list first, so one that adds or removes callbacks
        // during surfaceCreated doesn't disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
                shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    /**
     * True when any column of any history row equals the text exactly.
     */
    static boolean inHistory(String text) {
        for (HashMap<String, String> row : DbManager.queryScanHistory(RuntimeEnvironment.getApplication())) {
            if (row.containsValue(text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // press() returns the click's result, and performClick is false when no listener ran,
        // which is reported as a missing button as well.
        if (!press(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError("no button " + text + " in the dialog");
        }
        idle(0);
    }

    private static boolean press(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls about every 10 ms, advancing the main looper 10 ms each round, for at most 20
        // seconds of wall time; on timeout it returns without failing, leaving the caller's
        // asserts to report it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(10);
        }
    }

    static void idle(long millis) {
        // Runs main-looper tasks due within the span and advances Robolectric's clock by it; 0
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
