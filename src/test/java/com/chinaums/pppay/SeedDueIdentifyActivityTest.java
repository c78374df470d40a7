/*
 * Covers seeds on the device that have expired while no network is available. The card's expiry is
 * moved into the past and the active network removed before SeedDueIdentifyActivity opens.
 * Confirming the expiry notice first hits the no-network message, and the screen marks the update
 * as pending. Once the network is restored, confirming again fetches a new seed and expiry from
 * the server and opens DialogPayActivity with that seed.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.qmf3g.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J11: the seeds kept on the device have expired; fresh ones are fetched (after a network is back) and paying goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SeedDueIdentifyActivityTest {

    @Test
    public void expiredSeedIsRenewedOnceTheNetworkIsBack() throws Exception {
        PppayStubServer server = server();
        JSONObject card = server.getStore().addCard(MOBILE, DEBIT);
        String oldSeed = card.getString("seed");
        // An expiry in the past marks the seed as due.
        card.put("expDate", "20200101");
        UserBasicInfo.MOBILE = MOBILE;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored later.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        SeedDueIdentifyActivity due = Robolectric.buildActivity(SeedDueIdentifyActivity.class).setup().get();
        assertEquals(due.getString(R.string.seed_due_error_info), lastMessage());
        // Confirming the notice tries the renewal, which fails without a network.
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("未连接到互联网\n请打开网络连接", lastMessage());
        // The failed attempt is remembered so the next confirm retries it.
        assertTrue(due.pendingUpdate);

        shadowOf(cm).setActiveNetworkInfo(network);
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(DialogPayActivity.class);
        // The server gave the card a new seed, and the device now holds the same one.
        assertNotEquals(oldSeed, card.getString("seed"));
        assertEquals(card.getString("seed"), BasicActivity.payCardInfo.seed);
        // The dates are fixed-length yyyyMMdd strings, so comparing them as strings orders them by
        // date.
        assertTrue(card.getString("expDate").compareTo("20260101") > 0);
    }
}
