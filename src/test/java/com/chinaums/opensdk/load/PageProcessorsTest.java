/*
 * Sends one action at a time into a freshly opened BizPage and reads the JSON answer the page gets
 * back. Answers are checked on errCode, with "0000" for a served call and "0001" alongside status
 * error for a refused one. They are also checked on callResultStatus and on the echoed info.action
 * or a field inside data. Device state that a processor reads, such as the music volume or whether
 * Bluetooth is on, is set through Android services and Robolectric shadows before the call. The
 * analytics test reads the log rather than the answer.
 */
package com.chinaums.opensdk.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.KeyPairGenerator;

/**
 * The page's calls served on the phone itself or through the gateway: sound state, refresh,
 * passthrough to the gateway, iBeacon scan, analytics event, the app's signature processor, and an
 * action no processor serves.
 */
@RunWith(RobolectricTestRunner.class)
public class PageProcessorsTest {

    private BizPage page;

    @Before
    public void setUp() throws Exception {
        // Each test works on its own page, opened here.
        page = BizPage.open();
    }

    /**
     * Builds the call's data from alternating key and value arguments, so data("uri", "a", "data",
     * obj) gives {"uri":"a","data":obj}. Keys must be Strings or the cast throws, and an odd
     * argument count throws ArrayIndexOutOfBoundsException on the missing value.
     */
    private static JSONObject data(Object... keyValues) {
        JSONObject data = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        return data;
    }

    @Test
    public void soundStateFollowsTheMusicVolume() throws Exception {
        AudioManager audio = (AudioManager) page.activity.getSystemService(Context.AUDIO_SERVICE);
        // At music volume 0 the state must read "muted"; at a level above zero, here 5, it must
        // read "voiced".
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        page.call("getSoundState", null);
        assertEquals("muted", page.answer().getJSONObject("data").getString("soundState"));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        page.call("getSoundState", null);
        assertEquals("voiced", page.answer().getJSONObject("data").getString("soundState"));
    }

    @Test
    public void refreshWebViewAnswersAndReloads() throws Exception {
        page.call("refreshWebView", null);
        JSONObject answer = page.answer();
        assertEquals("0000", answer.getString("errCode"));
        assertEquals("refreshWebView", answer.getJSONObject("info").getString("action"));
    }

    @Test
    public void netConnectPassesTheCallToTheGateway() throws Exception {
        // A known gateway uri with an empty data object must come back as success, with errCode
        // "0000" and a positive server time inside data.
        page.call("netConnect", data("uri", "servertime/now", "data", new JSONObject()));
        JSONObject answer = page.answer();
        assertEquals("success", answer.getString("callResultStatus"));
        assertEquals("0000", answer.getJSONObject("data").getString("errCode"));
        assertTrue(answer.getJSONObject("data").getLongValue("unixTimestampInMilliseconds") > 0);

        // An unknown uri still gets an answer, but with status error.
        page.call("netConnect", data("uri", "no/such/action"));
        assertEquals("error", page.answer().getString("callResultStatus"));

        // A call carrying no data at all is refused with "0001".
        page.call("netConnect", null);
        JSONObject bad = page.answer();
        assertEquals("0001", bad.getString("errCode"));
        assertEquals("error", bad.getString("callResultStatus"));
    }

    @Test
    public void iBeaconScanStartsWithBluetoothOnly() throws Exception {
        JSONArray uuids = new JSONArray();
        uuids.add("fda50693-a4e2-4fb1-afcf-c6eb07647825");
        // Bluetooth is switched off first, so the refusal is checked before any scan has started.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        page.call("startIBeacons", data("uuidArr", uuids));
        assertEquals("蓝牙未打开", page.answer().getString("errInfo"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        page.call("startIBeacons", data("uuidArr", uuids));
        JSONObject started = page.answer();
        assertEquals("success", started.getString("callResultStatus"));
        page.call("stopIBeacons", data("uuidArr", uuids));
        assertEquals("stopIBeacons", page.answer().getJSONObject("info").getString("action"));

        // Bluetooth is still on at this point, so this refusal can only come from the empty uuid
        // list.
        page.call("startIBeacons", data("uuidArr", new JSONArray()));
        assertEquals("uuid不能为空", page.answer().getString("errInfo"));
    }

    @Test
    public void umengEventIsReported() throws Exception {
        page.call("umengEvent", data("eventId", "biz_open", "eventParam", "{\"code\":\"5900100000101\"}"));
        assertEquals("0000", page.answer().getString("errCode"));
        boolean reported = false;
        // Any single log line under the "Analytics" tag that holds both the event id and the pack
        // code is enough. The |= keeps the flag set once it has been seen.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            reported |= item.msg.contains("biz_open") && item.msg.contains("5900100000101");
        }
        assertTrue(reported);
    }

    @Test
    public void signatureProcessorOfTheAppSignsTheText() throws Exception {
        // Uses a throwaway 1024-bit RSA key whose private half is sent as Base64 of its PKCS#8
        // encoding, on one line because of NO_WRAP. Only a non-empty signStr is checked, not its
        // value.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String privateKey = Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        page.call("UMSOPQuerySignature", data("originStr", "orderId=1001&amount=1200", "privateKey", privateKey));
        JSONObject answer = page.answer();
        assertEquals("0000", answer.getString("errCode"));
        assertTrue(answer.getJSONObject("data").getString("signStr").length() > 0);
    }

    @Test
    public void unknownActionAnswersAnError() throws Exception {
        // An action no processor serves still gets an answer, with errCode "0001" and status
        // error.
        page.call("noSuchAction", null);
        JSONObject answer = page.answer();
        assertEquals("0001", answer.getString("errCode"));
        assertEquals("error", answer.getString("callResultStatus"));
    }
}
