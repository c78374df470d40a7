/*
 * Drives the pay dialog under Robolectric, and also covers the add-card screen, the supported-bank
 * list and the oldest pay screen. Each test first creates a CardFlow; the first test fills that
 * flow's user cards, and the fourth reads its gateway hit count. A test builds an activity from an
 * intent, often one carrying a "data" bundle, reaches the dialog through
 * ShadowDialog.getLatestDialog and clicks views by id. It then reads the next started intent or
 * the result intent from the activity's shadow. Pay-mode answers are fed back both through
 * controller.newIntent and through receiveResult, so both ways back into the dialog are exercised.
 */
package com.chinaums.qmf3g.activity.functions.paycenter;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.ActivitySupportCard;
import com.chinaums.qmf3g.activity.functions.CardFlow;
import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The older pay dialog: amount and masked phone, pay mode picked among the bound cards that fit the pay choices, a pay-center answer handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityPayDialogTest {

    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    @Test
    public void cardThatFitsThePayChoicesIsShownAndTheAnswerHandedBack() throws Exception {
        // The cards appended below go into the "cards" array of the flow's user JSON before the
        // dialog opens, so the pay-mode list built later can offer them.
        CardFlow flow = new CardFlow(true);
        // Each row is card number, bank code, bank name and debitCreditFlag; the first card has
        // flag "1", the second "0", and only the second, ending in 0123, is expected to reach the
        // pay-mode list under choice "25-2".
        for (String[] c : new String[][]{{"6225881234567890", "0308", "招商银行", "1"}, {"6222021234567890123", "0102", "工商银行", "0"}}) {
            JSONObject card = new JSONObject();
            card.put("bankCardNo", c[0]);
            card.put("bankCode", c[1]);
            card.put("bankName", c[2]);
            card.put("debitCreditFlag", c[3]);
            card.put("cardPhone", "13900000000");
            flow.user.getJSONArray("cards").add(card);
        }
        Bundle data = new Bundle();
        data.putString("orderId", "1001");
        // The amount is a string in cents: 1250 is expected on screen as "12.50元".
        data.putString("amount", "1250");
        ArrayList<String> choices = new ArrayList<>();
        // With the single choice "25-2", the list below holds one card plus the footer, and a
        // later answer with cardType "1" must not change the shown card.
        choices.add("25-2");
        data.putStringArrayList("payChoices", choices);
        ActivityController<ActivityPayDialog> controller = Robolectric.buildActivity(ActivityPayDialog.class,
                new Intent().putExtra("data", data)).setup();
        ActivityPayDialog pay = controller.get();
        // setup() takes the activity through create, start and resume, so the dialog it opens is
        // already the latest one ShadowDialog saw.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("12.50元", ((TextView) dialog.findViewById(R.id.paydialog_amount_value)).getText().toString());
        // Clicking the pay-info row makes the activity start the pay-mode screen; that started
        // intent is taken from the shadow so the same intent can build that screen next.
        dialog.findViewById(R.id.paydialog_accountorcard_payinfo_layout).performClick();
        Intent open = shadowOf(pay).getNextStartedActivity();

        // Building the pay-mode screen from the intent the dialog started means every extra the
        // dialog put in it reaches this screen.
        ActivitySelectPayMode mode = Robolectric.buildActivity(ActivitySelectPayMode.class, open).setup().get();
        ListView list = mode.findViewById(R.id.thirdpay_card_listview);
        // The list is not full right after setup, so its count is polled with await rather than
        // read at once.
        await(() -> list.getAdapter().getCount() == 2); // the debit card and the add-card footer
        // Clicking the first row picks that card; the screen must finish at once and hand back a
        // result intent whose cardType is "0".
        list.getChildAt(0).performClick();
        assertTrue(mode.isFinishing());
        Intent picked = shadowOf(mode).getResultIntent();
        assertEquals("0", picked.getStringExtra("cardType"));

        // The picked result goes back through newIntent, the path the dialog takes when it is
        // reopened with an intent; the shown pay info must then end with the card's last four
        // digits.
        controller.newIntent(picked);
        TextView info = dialog.findViewById(R.id.accountorcard_payinfo_tv);
        assertTrue(info.getText().toString().endsWith("0123"));
        // A second answer with cardType "1" must leave the text as it was, so the dialog itself
        // filters what comes back, not only the list.
        controller.newIntent(new Intent().putExtra("payMethod", "02").putExtra("cardType", "1"));
        assertTrue(info.getText().toString().endsWith("0123")); // a credit card doesn't fit "25-2"
        assertFalse(pay.isFinishing());

        // An intent carrying payCenterCallBackInfo ends the flow: the activity finishes with
        // RESULT_OK and hands back that JSON unchanged as "resdata".
        controller.newIntent(new Intent().putExtra("payCenterCallBackInfo", "{\"errCode\":\"0000\"}"));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("{\"errCode\":\"0000\"}", shadowOf(pay).getResultIntent().getStringExtra("resdata"));
    }

    /** A card chosen on the pay-mode screen comes back as its result and is shown as the pay info. */
    @Test
    public void cardChosenOnThePayModeScreenIsShown() throws Exception {
        // No cards are added to this flow, so the card reaches the dialog only through the result
        // delivered below.
        new CardFlow(true);
        Bundle data = new Bundle();
        data.putString("amount", "1250");
        ArrayList<String> choices = new ArrayList<>();
        choices.add("25");
        data.putStringArrayList("payChoices", choices);
        ActivityPayDialog pay = Robolectric.buildActivity(ActivityPayDialog.class,
                new Intent().putExtra("data", data)).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.paydialog_accountorcard_payinfo_layout).performClick();
        // receiveResult delivers RESULT_OK to the request that started the pay-mode screen, so
        // this covers the onActivityResult path rather than newIntent.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("payMethod", "02").putExtra("bankName", "工商银行").putExtra("bankCode", "0102")
                .putExtra("cardNo", "6222021234567890123").putExtra("cardType", "0").putExtra("mobile", "13900000000"));
        // Bank name, two spaces, then "尾号" and the last four digits: "6222021234567890123" ends in
        // "0123".
        assertEquals("工商银行  尾号0123", ((TextView) dialog.findViewById(R.id.accountorcard_payinfo_tv)).getText().toString());
    }

    /** The dialog can't be cancelled by back or outside touch; its cancel button closes it and the screen. */
    @Test
    public void cancelButtonClosesTheDialogAndTheScreen() throws Exception {
        new CardFlow(true);
        Bundle data = new Bundle();
        data.putString("amount", "1250");
        ActivityPayDialog pay = Robolectric.buildActivity(ActivityPayDialog.class,
                new Intent().putExtra("data", data)).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel button must both dismiss the dialog and finish the activity; CardFlow.idle(0)
        // runs between the click and those checks.
        dialog.findViewById(R.id.btnPayDialogCancel).performClick();
        CardFlow.idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(pay.isFinishing());
    }

    /** Add a card to pay with: empty and out-of-range numbers are refused before anything is sent; the oldest pay screen just shows its layout. */
    @Test
    public void cardNumberChecksAndTheOldPayScreen() throws Exception {
        CardFlow flow = new CardFlow(true);
        MyCardAddCardActivity add = Robolectric.buildActivity(MyCardAddCardActivity.class).setup().get();
        android.widget.EditText number = add.findViewById(R.id.mycard_add_cardnum_input);
        // An empty field must give the input prompt toast.
        add.findViewById(R.id.mycard_add_cardnum_btn_next).performClick();
        assertEquals(add.getString(R.string.mycard_add_card_input_prompt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Twelve digits with spaces in the text must give the format prompt instead.
        number.setText("6222 0212 3456");
        add.findViewById(R.id.mycard_add_cardnum_btn_next).performClick();
        assertEquals(add.getString(R.string.mycard_add_card_input_format_prompt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A hit count of 0 on "mobile/generic/info" shows neither refused number caused a request.
        assertEquals(0, flow.gateway.hits("mobile/generic/info"));

        // The oldest pay screen is built without extras and must not finish itself during setup.
        com.chinaums.qmf3g.activity.functions.oldpaycenter.ActivityPay old =
                Robolectric.buildActivity(com.chinaums.qmf3g.activity.functions.oldpaycenter.ActivityPay.class).setup().get();
        assertFalse(old.isFinishing());
    }

    /** Opened from the pay-mode list, the add-card screen shows "other payment method", which goes back to that list. */
    @Test
    public void otherPaymentMethodGoesBackToThePayModeList() throws Exception {
        new CardFlow(true);
        // pageFlag holds the simple class name of ActivitySelectPayMode; with it the add-card
        // screen shows the other-pay link checked here.
        MyCardAddCardActivity add = Robolectric.buildActivity(MyCardAddCardActivity.class,
                new Intent().putExtra("pageFlag", ActivitySelectPayMode.class.getSimpleName())).setup().get();
        TextView other = add.findViewById(R.id.uptl_otherpay);
        assertEquals("其他支付方式", other.getText().toString());
        other.performClick();
        assertTrue(add.isFinishing());
        // Going back ends with RESULT_CANCELED, so the pay-mode list gets no card from this
        // screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
    }

    /** The supported-cards link opens the supported-bank list for this screen's scene and card type; the prepaid variant's institution list has no screen. */
    @Test
    public void supportedCardsLinkOpensTheBankListForTheScene() throws Exception {
        new CardFlow(true);
        MyCardAddCardActivity add = Robolectric.buildActivity(MyCardAddCardActivity.class,
                new Intent().putExtra("pageFrom", "2-1")).setup().get();
        add.findViewById(R.id.mycard_add_card_supportcard_tv).performClick();
        Intent open = shadowOf(add).getNextStartedActivity();
        assertEquals(ActivitySupportCard.class.getName(), open.getComponent().getClassName());
        assertEquals("2-1", open.getStringExtra("pageFrom"));
        assertEquals("02", open.getStringExtra("businessType"));
        assertEquals("1", open.getStringExtra("cardType")); // credit cards only

        ActivitySupportCard support = Robolectric.buildActivity(ActivitySupportCard.class, open).setup().get();
        ListView list = support.findViewById(R.id.ppplugin_support_card_list);
        // The adapter is only set once the list has loaded, so it is awaited; the three rows are
        // Maps and none may carry "isSupportJieji".
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertFalse(((Map<?, ?>) list.getAdapter().getItem(i)).containsKey("isSupportJieji"));
        }

        MyCardAddCardActivity prepaid = Robolectric.buildActivity(MyCardAddCardActivity.class,
                new Intent().putExtra("pageFrom", "prepaid")).setup().get();
        TextView link = prepaid.findViewById(R.id.mycard_add_card_supportcard_tv);
        assertEquals("支持的机构列表", link.getText().toString());
        link.performClick();
        assertNull(shadowOf(prepaid).getNextStartedActivity());
    }
}
