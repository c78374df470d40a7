/*
 * Starts the payment component's entry screen the way the plugin launch does, then checks the
 * result code it returns. When the start succeeds, `idleFor` lets the entry screen open identity
 * verification, and back from there returns "1000". A malformed mobile gives "1003", location
 * providers turned off show a dialog and open no verification, and a stopped server gives "2000".
 * Each case builds a fresh activity from the same `launch` extras, changing only the mobile or the
 * environment.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.qmf3g.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J1: the component's entry as the plugin launch opens it, and the codes it hands back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WelcomeActivityTest {

    /** The extras PluginPayHelper.sendSignToPay sends. */
    private static Intent launch(String mobile) {
        // Only `mobile` varies between launches, so each failure below comes from the mobile
        // number or the environment, not from the other extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        intent.putExtra("sign", "c2lnbg==");
        intent.putExtra("mobile", mobile);
        intent.putExtra("merchantId", "000000000000000");
        intent.putExtra("merchantUserId", "10000001");
        intent.putExtra("mode", "1");
        intent.putExtra("signType", "RSA");
        return intent;
    }

    /**
     * Reads the `errCode` extra that the activity handed to `setResult`; the caller's code depends
     * on it.
     */
    private static String errCode(Activity activity) {
        return shadowOf(activity).getResultIntent().getStringExtra("errCode");
    }

    @Test
    public void startsVerificationAndBackReturnsCancel() throws Exception {
        PppayStubServer server = server();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch(MOBILE)).setup().get();
        // The 300 ms idle gives the timestamp request time to finish before verification opens;
        // the test then checks that it was requested exactly once.
        idleFor(300);
        IdentityVerifyActivity verify = next(IdentityVerifyActivity.class);
        assertEquals("1", BasicActivity.payMode);
        // Mode "1" is stored in the static `BasicActivity.payMode`, where every later screen can
        // read it; verification is entered with type "0002".
        assertEquals("0002", verify.verifyType);
        assertEquals(1, server.hits("getTimeStamp"));

        welcome.onBackPressed();
        // Back from the entry screen cancels the whole flow: code "1000", and the verification
        // screen finishes along with it.
        assertEquals("1000", errCode(welcome));
        assertTrue(welcome.isFinishing() && verify.isFinishing());
        server.stop();
    }

    @Test
    public void badParamsNoServerOrNoLocationStopTheStart() throws Exception {
        PppayStubServer server = server();
        // A five-digit mobile is rejected before any network step, with the mobile error text as
        // `errInfo`.
        WelcomeActivity bad = Robolectric.buildActivity(WelcomeActivity.class, launch("12345")).setup().get();
        assertEquals("1003", errCode(bad));
        assertEquals(bad.getString(R.string.mobile_error_prompt), shadowOf(bad).getResultIntent().getStringExtra("errInfo"));

        // location off: the alert that leads to the location settings, and no verification yet
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both the GPS and network providers must be off; with either one on, the start would go
        // on to verification.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        WelcomeActivity noLocation = Robolectric.buildActivity(WelcomeActivity.class, launch(MOBILE)).setup().get();
        idleFor(300);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // `peek` returns null here, which shows no next screen was queued while the location alert
        // is up.
        assertEquals(null, peek());

        // the server unreachable: "2000"
        server.stop();
        // This runs after `server.stop()`, so the launch's request fails and the screen finishes
        // with "2000".
        WelcomeActivity noServer = Robolectric.buildActivity(WelcomeActivity.class, launch(MOBILE)).setup().get();
        idleFor(300);
        idleUntil(noServer::isFinishing);
        assertEquals("2000", errCode(noServer));
    }
}
