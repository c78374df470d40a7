/*
 * Drives the scan screen end to end through ScanScreens: a QR bitmap made from text is shown to
 * CameraManager, CaptureActivity is built, its preview callbacks are fired, and the test waits on
 * the scan history or on the screen finishing. The first test opens the screen without extras and
 * checks the plain reply; the others open it with isFromHome and check how each kind of code is
 * answered. For those, a GatewayStubServer is started and ScanActions issues, expires and signs
 * codes. result() unwraps the common reply, a finished screen with code GETERWEIMA and its extras.
 */
package com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android;

import static com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android.ScanScreens.clickInDialog;
import static com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android.ScanScreens.scan;
import static com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android.ScanScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Button;

import com.chinaums.qmf3g.activity.functions.secondpay.util.ByteStringEncoder;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.chinaums.qmf3g.stub.server.ScanActions;
import com.shfft.android_scanner.camera.CameraManager;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * The scan screen reading a QR code (made with zxing) through the stand-in camera: torch, vibration, history,
 * the result (code 999, extra "result") for the open SDK's scan request, and the routing of what it read when
 * the home tab opened it (isFromHome).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CaptureActivityTest {

    @Test
    public void openSdkScanRequestGetsTheCodeWithTorchVibrationAndHistory() throws Exception {
        // what OpenSdkPayDelegate.startDelegateListener sends for the open SDK's scan request: no extras
        Intent request = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        // The picture is set before the screen is built, the same order scan() uses; startPreview
        // is called directly so the torch can be tested while the camera is open.
        CameraManager.showPicture(ScanScreens.qr("any text 1"));
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        ScanScreens.startPreview(screen);

        Button torch = (Button) screen.findViewById(R.id.btn_switch_light);
        // One click turns the torch on: the button text switches to the close-flash string and the
        // camera's flash mode becomes FLASH_MODE_TORCH.
        torch.performClick();
        assertEquals(screen.getString(R.string.close_the_flash_to_turn_off_the_lights), torch.getText().toString());
        // CameraManager keeps its Camera in the private field "camera", read by reflection to
        // check the parameters actually set on it.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH,
                ((Camera) field.get(CameraManager.get())).getParameters().getFlashMode());

        // until polls for at most 20 seconds and returns either way, so a scan that never
        // completes shows up as a failed assertion below.
        until(screen::isFinishing);
        assertTrue(ScanScreens.inHistory("any text 1"));
        assertEquals(CaptureActivity.GETERWEIMA, shadowOf(screen).getResultCode());
        assertEquals("any text 1", shadowOf(screen).getResultIntent().getStringExtra("result"));
        Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        // A successful read vibrates for 200 ms, as recorded by the vibrator's shadow.
        assertEquals(200L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void fromHomeTheCodeIsRoutedByWhatItIs() throws Exception {
        // Starting the gateway also points the open SDK at it, so the library and signature checks
        // below reach this server.
        GatewayStubServer gateway = ScanScreens.gateway();
        ScanActions codes = ScanActions.of(gateway);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("isFromHome", true);

        // A payment link comes back as read, with isNeedCheckFftCode false; the default true in
        // getBoolean makes a missing key fail the check.
        Bundle pay = result(scan(home, "https://payment.chinapay.com/pay?order=1"));
        assertEquals("https://payment.chinapay.com/pay?order=1", pay.getString("result"));
        assertFalse(pay.getBoolean("isNeedCheckFftCode", true));

        // A freshly issued library code yields isLoginLibrary, while the same kind of code after
        // expire yields errorInfo with the expired-code message.
        String library = codes.issueLibraryCode();
        CaptureActivity screen = scan(home, library);
        until(screen::isFinishing);
        assertTrue(result(screen).getBoolean("isLoginLibrary"));
        String expired = codes.issueLibraryCode();
        codes.expire(expired);
        screen = scan(home, expired);
        until(screen::isFinishing);
        assertEquals("二维码已过期，请刷新后重试", result(screen).getString("errorInfo"));

        // ums_qrcode and ums_qrcode_sign carry hex of UTF-8 bytes; a signature made for the same
        // order is accepted and isNeedVerifySign comes back false.
        String signed = "http://shop.example/pay?ums_qrcode=" + hex("order-77") + "&ums_qrcode_sign=" + hex(codes.sign("order-77"));
        screen = scan(home, signed);
        until(screen::isFinishing);
        assertFalse(result(screen).getBoolean("isNeedVerifySign", true));
        // The signature is for "order-77" but the code is "order-78", so the screen stays open and
        // shows a dialog whose ok button carries the failure text.
        screen = scan(home, "http://shop.example/pay?ums_qrcode=" + hex("order-78") + "&ums_qrcode_sign=" + hex(codes.sign("order-77")));
        until(() -> "数据处理失败".equals(buttonTextOfLastDialog()));
        assertFalse(screen.isFinishing());

        // billCode gives a 24-digit code ending in its check digit, which must come back unchanged
        // as "result".
        String bill = billCode("12345678901234567890123");
        assertEquals(bill, result(scan(home, bill)).getString("result"));

        // Any other link gets a dialog whose skip button answers with isSkipToBrowser.
        screen = scan(home, "http://other.example/page");
        clickInDialog(screen.getString(R.string.activity_home_barcode_skip_prompt));
        assertTrue(result(screen).getBoolean("isSkipToBrowser"));

        // Plain text gets a dialog too; its copy button puts the text on the clipboard, shows a
        // toast and finishes the screen.
        screen = scan(home, "plain words");
        clickInDialog(screen.getString(R.string.activity_home_barcode_copy_prompt));
        assertEquals("plain words", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLinkWithTheSignBeforeTheCodeIsOfferedToTheBrowser() throws Exception {
        ScanScreens.gateway();
        Intent home = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("isFromHome", true);
        // With ums_qrcode_sign placed before ums_qrcode the link is not taken as a signed code and
        // gets the browser prompt like any other link.
        CaptureActivity screen = scan(home, "http://shop.example/pay?ums_qrcode_sign=" + hex("sign") + "&ums_qrcode=" + hex("order-79"));
        clickInDialog(screen.getString(R.string.activity_home_barcode_skip_prompt));
        assertTrue(result(screen).getBoolean("isSkipToBrowser"));
    }

    /**
     * Each routed answer shares the result code GETERWEIMA, so the finish and the code are
     * asserted here before the extras are returned.
     */
    static Bundle result(CaptureActivity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(CaptureActivity.GETERWEIMA, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getExtras();
    }

    /**
     * Gives null when no dialog was shown or it has no btn_ok, so until() keeps polling instead of
     * throwing.
     */
    static String buttonTextOfLastDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Button ok = dialog == null ? null : (Button) dialog.findViewById(R.id.btn_ok);
        return ok == null ? null : ok.getText().toString();
    }

    /**
     * Hex of the UTF-8 bytes via ByteStringEncoder.toHex, the form the signed-code parameters use
     * in these links.
     */
    static String hex(String text) {
        return ByteStringEncoder.toHex(text.getBytes(StandardCharsets.UTF_8));
    }

    /** 23 digits and their check digit (odd places weigh 3), a 24-digit bill code. */
    static String billCode(String digits) {
        int odd = 0;
        int even = 0;
        // i counts places 1 to 23 from the left; odd places add to odd, even places to even.
        for (int i = 1; i < 24; i++) {
            int d = digits.charAt(i - 1) - '0';
            if (i % 2 == 0) {
                even += d;
            } else {
                odd += d;
            }
        }
        // The digit is (10 - (even + 3 * odd) % 10) % 10, the outer % turning 10 into 0. For
        // "12345678901234567890123": odd places sum 54, even places 42, 42 + 162 = 204, 204 % 10 =
        // 4, so 6 is appended.
        return digits + (10 - (even + odd * 3) % 10) % 10;
    }
}
