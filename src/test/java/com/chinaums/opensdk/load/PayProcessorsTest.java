/*
 * Exercises the pay actions of a BizPage. For "pay", the page must start the pay centre for result
 * with request code 3003. The test then delivers the pay centre's result Intent and reads the
 * answer the page gets. Reprint results are injected straight into onActivityResult with request
 * code 3004. The two plugin hand-overs are judged from the answer that comes back right after the
 * call. A shadow Geocoder answers every reverse lookup with one Xiamen address, and located()
 * gives the phone a GPS position before the order pay.
 */
package com.chinaums.opensdk.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.opensdk.OpenSdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The page's pay calls: the order pay through the app's pay centre (3003), the e-voucher reprint
 * (3004), and the hand-over to the unified pay plugin (3102) and the pay switcher (3103).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayProcessorsTest.XiamenGeocoder.class)
public class PayProcessorsTest {

    private BizPage page;

    @Before
    public void setUp() throws Exception {
        // Each test gets a page of its own.
        page = BizPage.open();
    }

    /**
     * Pairs alternating keys and values into one JSONObject. Keys must be Strings, and an odd
     * argument count throws on the missing value.
     */
    private static JSONObject data(Object... keyValues) {
        JSONObject data = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        return data;
    }

    /** The phone knows where it is: a GPS fix in Xiamen. */
    private static void located() {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on the application's shadow, so checks made
        // through the app context pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last known location at 24.48, 118.09. It is
        // stamped with the current time, not left at zero.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.48);
        fix.setLongitude(118.09);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The address of the fix (no geocoding service here). */
    @Implements(Geocoder.class)
    public static class XiamenGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("厦门市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void pagePayOpensThePayCentreAndAnswersItsResult() throws Exception {
        // The location is in place before pay is called.
        located();
        JSONArray saleTypes = new JSONArray();
        // One sale-type entry, saleType "1" with payType "21", sent as an array of objects.
        saleTypes.add(data("saleType", "1", "payType", "21"));
        page.call("pay", data("orderId", "1001", "msgType", "0101", "amount", "1200", "transactionType", "1",
                "saleTypes", saleTypes, "orderJson", "{\"orderId\":\"1001\"}"));
        // Runs queued work until a for-result start appears, then takes it off the queue to check
        // its target and request code.
        OpenSdkTestSupport.idleUntil(() -> shadowOf(page.activity).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(page.activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(ActivityNewPaycenter.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3003, started.requestCode);

        Intent paid = new Intent();
        paid.putExtra("result", "{\"errCode\":\"0000\",\"errInfo\":\"支付成功\"}");
        // receiveResult matches the started Intent and hands the activity RESULT_OK, with a
        // "result" extra holding errCode 0000. The page's answer must then report success.
        shadowOf(page.activity).receiveResult(started.intent, Activity.RESULT_OK, paid);
        JSONObject answer = page.answer();
        assertEquals("0000", answer.getString("errCode"));
        assertEquals("success", answer.getString("callResultStatus"));

        // A call with transactionType "x" and no amount or saleTypes is answered right away with
        // "0001" and error.
        page.call("pay", data("orderId", "1002", "transactionType", "x"));
        JSONObject refused = page.answer();
        assertEquals("0001", refused.getString("errCode"));
        assertEquals("error", refused.getString("callResultStatus"));
    }

    @Test
    public void electricVoucherAnswersTheReprintResult() throws Exception {
        page.call("electricVoucher", data("orderId", "1001"));
        // Nothing is waited for here: the result for request code 3004 is delivered directly.
        // RESULT_OK must map to status success and RESULT_CANCELED to cancel.
        shadowOf(page.activity).callOnActivityResult(3004, Activity.RESULT_OK, new Intent());
        assertEquals("success", page.answer().getString("callResultStatus"));
        page.call("electricVoucher", data("orderId", "1001"));
        shadowOf(page.activity).callOnActivityResult(3004, Activity.RESULT_CANCELED, new Intent());
        assertEquals("cancel", page.answer().getString("callResultStatus"));
    }

    @Test
    public void unifyPayHandsTheRequestToThePayPlugin() throws Exception {
        // payChannel is sent as the integer 1, and payData as a payment URL string.
        page.call("unifyPay", data("payChannel", 1, "payData", "weixin://wxpay/bizpayurl?pr=1001"));
        JSONObject answer = page.answer();
        assertEquals("unifyPay", answer.getJSONObject("info").getString("action"));
        // the plugin's own answer comes back to the page: the channel and data passed its check (1003 when not)
        assertEquals("0000", answer.getJSONObject("data").getString("errCode"));
    }

    @Test
    public void ylzPayHandsThePayInfoToThePaySwitcher() throws Exception {
        // An empty JSON object as payInfo gives status error, though the answer still names the
        // ylzPay action.
        page.call("ylzPay", data("payInfo", "{}"));
        JSONObject answer = page.answer();
        assertEquals("ylzPay", answer.getJSONObject("info").getString("action"));
        assertEquals("error", answer.getString("callResultStatus"));
    }
}
