/*
 * Covers the NFC pay dialog. In the first test, CardService runs as a card-emulation service that
 * NfcTerminal taps. The card info is built from the server's own card record, so the seed on the
 * device starts out matching. It is first replaced with one the server refuses, then restored so a
 * code can be read and paid at the POS. The second test sends the dialog's message broadcast and
 * reads the resulting toast.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.stub.hce.NfcTerminal;
import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.qmf3g.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J10: paying at an NFC terminal with the default card's seed, by card emulation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DialogPayActivityTest {

    @Test
    public void terminalReadsTheCodeAndThePaymentIsShown() throws Exception {
        PppayStubServer server = server();
        server.getStore().addCard(MOBILE, DEBIT);
        UserBasicInfo.MOBILE = MOBILE;
        WelcomeActivity.amount = "880";
        // One service instance is created here and tapped in both phases.
        CardService hce = Robolectric.buildService(CardService.class).create().get();

        // a stale seed kept on the device is refused by the server
        BasicActivity.payCardInfo = AppUtil.toPayItem(new com.google.gson.Gson().fromJson(
                server.getStore().findUser(MOBILE).getJSONArray("cards").getJSONObject(0).toJSONString(),
                com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo.class));
        // The good seed is saved so it can be put back after the refusal.
        String seed = BasicActivity.payCardInfo.seed;
        BasicActivity.payCardInfo.seed = "00";
        DialogPayActivity pay = Robolectric.buildActivity(DialogPayActivity.class).setup().get();
        pay.findViewById(R.id.confirm_pay).performClick();
        assertEquals("支付种子已失效", lastMessage());
        latest().dismiss();
        // With the seed refused, no code is prepared, so a tap reads null.
        assertEquals(null, NfcTerminal.tap(hce));

        BasicActivity.payCardInfo.seed = seed;
        // onUpdateAction is called directly so the dialog picks up the restored seed before the
        // second click.
        pay.onUpdateAction();
        pay.findViewById(R.id.confirm_pay).performClick();
        // The tap only returns a code once the service reports it is prepared.
        idleUntil(CardService::isPrepared);
        String code = NfcTerminal.tap(hce);
        // "880" matches WelcomeActivity.amount, which the result screen shows as 8.80.
        assertTrue(server.getStore().posPay(code, "880"));
        idleFor(10);
        // The waiting view shows while the payment result is being fetched.
        assertEquals(View.VISIBLE, pay.waitingView.getVisibility());
        ActivityPayResult result = next(ActivityPayResult.class);
        assertEquals("8.80", ((TextView) result.findViewById(R.id.tv_pay_result_amount)).getText().toString());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void messageBroadcastShowsItsContent() throws Exception {
        server();
        DialogPayActivity pay = Robolectric.buildActivity(DialogPayActivity.class).setup().get();
        // The "content" extra of messageAction is shown as a toast once the looper runs.
        pay.sendBroadcast(new Intent(DialogPayActivity.messageAction).putExtra("content", "请在终端上确认"));
        idleFor(10);
        assertEquals("请在终端上确认", ShadowToast.getTextOfLatestToast());
    }
}
