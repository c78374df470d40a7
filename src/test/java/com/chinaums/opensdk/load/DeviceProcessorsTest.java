/*
 * Robolectric tests of the page's device calls. Each test opens a fresh BizPage, issues one or
 * more bridge calls and reads each answer in turn. Swipes are completed by feeding an activity
 * result to the page's activity, and the print and offline checks read BoxDevice directly. Errors
 * are recognised by errCode or by callResultStatus.
 */
package com.chinaums.opensdk.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.stub.device.BoxDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

/**
 * The page's calls to the card box (through the app's SwipeCardDelegate to the box stand-in):
 * box info, swipe, IC card APDU, printing, offline transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceProcessorsTest {

    private BizPage page;

    @Before
    public void setUp() throws Exception {
        page = BizPage.open();
    }

    /**
     * Takes alternating keys and values. Keys must be strings, and an odd count throws when the
     * last key has no value.
     */
    private static JSONObject data(Object... keyValues) {
        JSONObject data = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        return data;
    }

    @Test
    public void getBoxInfoAnswersTheBoxCapabilities() throws Exception {
        // A null data argument is sent as an empty data object.
        page.call("getBoxInfo", null);
        JSONObject answer = page.answer();
        assertEquals("0000", answer.getString("errCode"));
        assertEquals("success", answer.getString("callResultStatus"));
        assertNotNull(answer.getJSONObject("data"));
        // The answer echoes the requested action in its info object.
        assertEquals("getBoxInfo", answer.getJSONObject("info").getString("action"));
    }

    @Test
    public void swipeCardAnswersTheCardFromTheSwipeResult() throws Exception {
        page.call("swipeCard", data("boxType", "mpos"));
        Intent swiped = new Intent();
        swiped.putExtra("maskedPAN", "622202******1234");
        swiped.putExtra("encTrack2Ex", "8F3A11");
        swiped.putExtra("trackKsn", "FFFF000001");
        swiped.putExtra("deviceId", "BOX0001");
        // The swipe answer comes only once an activity result with request code 6011 is delivered.
        // In the answer, maskedPAN becomes cardNumber, encTrack2Ex becomes track2DataKsn, trackKsn
        // keeps its name and deviceId becomes boxSid.
        shadowOf(page.activity).callOnActivityResult(6011, Activity.RESULT_OK, swiped);
        JSONObject card = page.answer().getJSONObject("data");
        assertEquals("622202******1234", card.getString("cardNumber"));
        assertEquals("FFFF000001", card.getString("trackKsn"));
        assertEquals("8F3A11", card.getString("track2DataKsn"));
        assertEquals("BOX0001", card.getString("boxSid"));

        page.call("swipeCard", data("boxType", "mpos"));
        // A canceled result answers with status cancel rather than an error.
        shadowOf(page.activity).callOnActivityResult(6011, Activity.RESULT_CANCELED, new Intent());
        assertEquals("cancel", page.answer().getString("callResultStatus"));
    }

    @Test
    public void apduNeedsPowerOnThenIsSentToTheCard() throws Exception {
        // Before powerOn, an APDU is refused with errCode 0012. After it, the same command gets
        // 6D00 back in data.apdu, and the malformed command zz gets 0013.
        page.call("sendApdu", data("apdu", "00A404000E"));
        JSONObject unpowered = page.answer();
        assertEquals("0012", unpowered.getString("errCode"));

        page.call("powerOn", null);
        assertEquals("success", page.answer().getString("callResultStatus"));
        page.call("sendApdu", data("apdu", "00A404000E"));
        assertEquals("6D00", page.answer().getJSONObject("data").getString("apdu"));
        page.call("sendApdu", data("apdu", "zz"));
        assertEquals("0013", page.answer().getString("errCode"));
        page.call("powerOff", null);
        assertEquals("success", page.answer().getString("callResultStatus"));
    }

    @Test
    public void boxPrintPrintsThePagesAndRefusesNone() throws Exception {
        // The count taken before the call serves as a baseline, so earlier prints do not affect
        // the check.
        int before = BoxDevice.get().printed().size();
        page.call("boxPrint", data("context", "商户收款 12.00", "pageCount", "2"));
        assertEquals(2, page.answer().getJSONObject("data").getIntValue("printedPages"));
        assertEquals(before + 2, BoxDevice.get().printed().size());

        // A page count of 0 must be refused with status error.
        page.call("boxPrint", data("context", "商户收款 12.00", "pageCount", "0"));
        JSONObject refused = page.answer();
        assertEquals("error", refused.getString("callResultStatus"));
    }

    @Test
    public void offlineTransactionsAreListedThenUploaded() throws Exception {
        Hashtable<String, String> txn = new Hashtable<String, String>();
        txn.put("identifier", "BOX0001-20261217-01");
        txn.put("orderId", "O1001");
        txn.put("transactionId", "T1001");
        txn.put("PAN", "622202******1234");
        txn.put("transactionAmount", "1200");
        txn.put("transactionTime", "20261217093000");
        // The transaction is stored in BoxDevice before the page asks for it.
        BoxDevice.get().keepOffline(txn);

        page.call("getOfflineData", data("identifier", "BOX0001"));
        JSONObject listed = page.answer().getJSONObject("data");
        // The listed entry is identified by its transactionId, T1001.
        assertEquals("T1001", listed.getJSONArray("offlineTransactionData").getJSONObject(0).getString("transactionId"));

        // Uploading T1001 must report one success and the stored amount of 1200.
        page.call("uploadOfflineData", data("identifier", "BOX0001", "transactionId", "T1001", "boxId", "BOX0001"));
        JSONObject detail = page.answer().getJSONObject("data").getJSONObject("detail");
        assertEquals("1", detail.getString("successCount"));
        assertEquals("1200", detail.getString("amount"));
    }
}
