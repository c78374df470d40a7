package com.chinaums.pppay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.chinaums.pppay.stub.server.PppayStubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The stand-in payment server with one user and two banks, and steps from screen to screen. */
final class PppayTestSupport {

    static final String MOBILE = "13800000001";
    static final String CERT_NO = "350203199001011234";
    static final String NAME = "张三";
    static final String PAY_PASSWORD = "135790";
    static final String DEBIT = "6222020200112233445";
    static final String CREDIT = "6258101234567890";

    private PppayTestSupport() {
    }

    /** A fresh server: the user with pay password, a debit and a credit bank; pppay.server.url points at it. */
    static PppayStubServer server() throws IOException {
        PppayStubServer server = new PppayStubServer().start(0);
        System.setProperty("pppay.server.url", server.getUrl());
        server.getStore().addUser(MOBILE, NAME, CERT_NO, PAY_PASSWORD);
        server.getStore().addBank("622202", "工商银行", "0102", "0");
        server.getStore().addBank("625810", "招商银行", "0308", "1");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return server;
    }

    /** The component opened as the plugin launch opens it (mode "1"), up to identity verification. */
    static IdentityVerifyActivity welcome(String mode) throws InterruptedException {
        return welcome(mode, null);
    }

    static IdentityVerifyActivity welcome(String mode, String businessType) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        intent.putExtra("sign", "c2lnbg==");
        intent.putExtra("mobile", MOBILE);
        intent.putExtra("merchantId", "000000000000000");
        intent.putExtra("merchantUserId", "10000001");
        intent.putExtra("mode", mode);
        intent.putExtra("amount", "1250");
        intent.putExtra("merOrderId", "M20261217001");
        intent.putExtra("businessType", businessType);
        Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        idleFor(300);
        return next(IdentityVerifyActivity.class);
    }

    /** Verifies with the ID number and the SMS code the server sent. */
    static void verifyBySms(IdentityVerifyActivity verify, PppayStubServer server) throws InterruptedException {
        verify.findViewById(R.id.posplugin_get_verifycode_btn).performClick();
        idleUntil(() -> server.getStore().smsCode(MOBILE) != null);
        verify.idNumberInput.setText(CERT_NO);
        verify.smsCodeInput.setText(server.getStore().smsCode(MOBILE));
        verify.findViewById(R.id.posplugin_id_verify_btn_next).performClick();
    }

    /** Idles the main looper (the server answers on its own threads) until the condition holds or 20 s pass. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the server's answers to settle: idles until no more loading is shown. */
    static void settle() throws InterruptedException {
        idleUntil(() -> false == com.chinaums.pppay.util.DialogUtil.isLoading());
    }

    /** Starts the screen the app opened last, as the system would. */
    static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        idleUntil(() -> peek() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The message of the last dialog shown (not a loading one), once one shows. */
    static String lastMessage() throws InterruptedException {
        idleUntil(() -> latest() != null);
        return latest() == null ? null : String.valueOf(shadowOf(latest()).getMessage());
    }

    static android.app.AlertDialog latest() {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return d == null || d instanceof android.app.ProgressDialog || !d.isShowing() ? null : d;
    }

    static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
