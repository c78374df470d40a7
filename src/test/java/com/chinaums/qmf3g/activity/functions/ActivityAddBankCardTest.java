/*
 * Exercises the bank card binding flow across its screens: card number and name on
 * ActivityAddBankCard, card details on ActivityInputCardInfo, the SMS code on
 * ActivityVerifySmsCode, and for a user without a real name ActivitySetPassword. Each screen is
 * built from the Intent the previous one started, which awaitNext returns, so the data handed
 * between screens is checked at every step. CardFlow sets up the gateway, the card data the server
 * side checks against, and the user; its boolean argument chooses whether the user already has a
 * real name. Tests cover the happy paths, another person's card, an unknown card, local validation
 * errors, a wrong SMS code, the request the card check sends, the root view's height, and a credit
 * card that needs an expiry.
 */
package com.chinaums.qmf3g.activity.functions;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.awaitNext;
import static com.chinaums.qmf3g.activity.functions.CardFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.stub.server.GatewayActions;
import com.chinaums.qmf3g.view.dialog.BasicDialog;
import com.xm.xmsmk.R;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add a bank card: number → card details → SMS code → bound, then listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityAddBankCardTest {

    /**
     * JUnit applies this rule around each test, so the CardFlow state of one test does not carry
     * into the next.
     */
    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    @Test
    public void realNameUserBindsDebitCardWhichIsThenListed() throws Exception {
        CardFlow flow = new CardFlow(true);
        // Registers a debit card (type "0") on the card side with its holder, certificate, phone
        // and the PIN typed later. The null trailing arguments are the credit-only fields.
        flow.cards.issue("6222021234567890123", "0102", "0", "张三", "350203199001011234", "13900000000", "135790", null, null);

        ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class,
                new Intent().putExtra("pageFrom", "2")).setup().get();
        // For a real-name user the name field is filled from the session and disabled.
        assertFalse(add.findViewById(R.id.et_card_person_name).isEnabled()); // the real name stands there
        ((EditText) add.findViewById(R.id.et_card_number)).setText("6222021234567890123");
        add.findViewById(R.id.tv_next).performClick();
        Intent details = awaitNext(add);
        // The card check result is forwarded as extras: type "0" for debit, and key_bankCardPin
        // "1", which is why the PIN field is filled on the next screen.
        assertEquals("0", details.getStringExtra("cardType"));
        assertEquals("工商银行", details.getStringExtra("bankName"));
        assertEquals("1", details.getStringExtra("key_bankCardPin"));

        ActivityInputCardInfo info = Robolectric.buildActivity(ActivityInputCardInfo.class, details).setup().get();
        // CardFlow.type is used for the PIN field instead of setText.
        CardFlow.type(info, info.cardPwdEdit, "135790");
        info.phoneNumEdit.setText("13900000000");
        info.findViewById(R.id.tv_next).performClick();
        Intent sms = awaitNext(info);
        assertEquals(ActivityVerifySmsCode.class.getName(), sms.getComponent().getClassName());

        ActivityVerifySmsCode verify = Robolectric.buildActivity(ActivityVerifySmsCode.class, sms).setup().get();
        // The SMS code is produced by the card side after the screen asks for it, so the test
        // waits for it before reading it.
        await(() -> flow.cards.lastSmsCode("13900000000") != null);
        verify.verifyCodeInput.setText(flow.cards.lastSmsCode("13900000000"));
        verify.btnNext.performClick();
        await(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Binding appends the card to the user's "cards" array, so index 0 is this card.
        JSONObject bound = flow.user.getJSONArray("cards").getJSONObject(0);
        assertEquals("6222021234567890123", bound.getString("bankCardNo"));

        // the same card again: the list holds it now
        ActivityAddBankCard again = Robolectric.buildActivity(ActivityAddBankCard.class).setup().get();
        ((EditText) again.findViewById(R.id.et_card_number)).setText("6222021234567890123");
        again.findViewById(R.id.tv_next).performClick();
        // Entering an already bound number stops on ActivityAddBankCard with the bind_card_prompt
        // toast.
        await(() -> again.getString(R.string.bind_card_prompt).equals(ShadowToast.getTextOfLatestToast()));
        // Idling a further 100 ms gives a late start a chance to appear before the test checks
        // that nothing was started.
        idle(100);
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /** Real-named elsewhere after this login: the session knows it from the audit state (79902601) only, without the name. */
    @Test
    public void realNameUserCannotBindAnotherPersonsCard() throws Exception {
        CardFlow flow = new CardFlow(true);
        flow.cards.issue("6227001234567893", "0105", "0", "李四", "11010519491231002X", "13900000004", "246802", null, null);
        // Clears the session's real-name fields and sets the static identifyState to "11", so the
        // screen cannot show a name.
        UserSession.qmfUser.identityValidStat = null;
        UserSession.qmfUser.realName = null;
        UserSession.qmfUser.certNo = null;
        QmfUserInfoBean.identifyState = "11";

        ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class).setup().get();
        ((EditText) add.findViewById(R.id.et_card_person_name)).setText("李四"); // no name to show: the field asks for one
        ((EditText) add.findViewById(R.id.et_card_number)).setText("6227001234567893");
        add.findViewById(R.id.tv_next).performClick();
        ActivityInputCardInfo info = Robolectric.buildActivity(ActivityInputCardInfo.class, awaitNext(add)).setup().get();
        CardFlow.type(info, info.cardPwdEdit, "246802");
        info.phoneNumEdit.setText("13900000004");
        info.findViewById(R.id.tv_next).performClick();
        ActivityVerifySmsCode verify = Robolectric.buildActivity(ActivityVerifySmsCode.class, awaitNext(info)).setup().get();
        await(() -> flow.cards.lastSmsCode("13900000004") != null);
        verify.verifyCodeInput.setText(flow.cards.lastSmsCode("13900000004"));
        verify.btnNext.performClick();
        // The server's refusal arrives only after the SMS code is submitted, as a toast.
        await(() -> "仅支持本人银行卡".equals(ShadowToast.getTextOfLatestToast()));
        // identifyState is static, so it is reset here before the assertions, which could
        // otherwise fail and leave "11" behind for later tests.
        QmfUserInfoBean.identifyState = "";
        assertTrue(verify.isFinishing()); // a refusal other than 9999 ends the step
        assertEquals(0, flow.user.getJSONArray("cards").size());
        // The user's own stored name and certificate stay as they were, and no card is added.
        assertEquals("张三", flow.user.getString("realName"));
        assertEquals("350203199001011234", flow.user.getString("certNo"));
    }

    @Test
    public void userWithoutRealNameChecksCardThenSetsPayPassword() throws Exception {
        CardFlow flow = new CardFlow(false);
        flow.cards.issue("6227001234567890", "0105", "0", "李四", "11010519491231002X", "13900000001", "246802", null, null);

        ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class).setup().get();
        // For a user without a real name the add screen shows the real-name title instead of the
        // bind title.
        assertEquals(add.getString(R.string.title_real_name), add.titleView.getText().toString());
        ((EditText) add.findViewById(R.id.et_card_person_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_card_number)).setText("6227001234567890");
        add.findViewById(R.id.tv_next).performClick();
        Intent details = awaitNext(add);
        // pageFrom "userName" tells the details screen that this is a real-name flow, and it then
        // shows the certificate row.
        assertEquals("userName", details.getStringExtra("pageFrom"));

        ActivityInputCardInfo info = Robolectric.buildActivity(ActivityInputCardInfo.class, details).setup().get();
        assertEquals(View.VISIBLE, info.findViewById(R.id.ppplugin_input_cardinfo_certid_layout).getVisibility());
        info.certIdEdit.setText("11010519491231002X");
        CardFlow.type(info, info.cardPwdEdit, "246802");
        info.phoneNumEdit.setText("13900000001");
        info.findViewById(R.id.tv_next).performClick();
        ActivityVerifySmsCode verify = Robolectric.buildActivity(ActivityVerifySmsCode.class, awaitNext(info)).setup().get();
        await(() -> flow.cards.lastSmsCode("13900000001") != null);
        verify.verifyCodeInput.setText(flow.cards.lastSmsCode("13900000001"));
        verify.btnNext.performClick();
        // For a user without a real name, a correct SMS code leads to setting a pay password
        // before anything is final.
        Intent password = awaitNext(verify);
        assertEquals(ActivitySetPassword.class.getName(), password.getComponent().getClassName());

        ActivitySetPassword set = Robolectric.buildActivity(ActivitySetPassword.class, password).setup().get();
        CardFlow.type(set, set.setPwdEdit, "864200");
        // The password has to be typed twice with the same value, on both fields.
        CardFlow.type(set, set.confirmPwdEdit, "864200");
        set.findViewById(R.id.ppplugin_setpwd_btn_next).performClick();
        await(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("864200", flow.user.getString("payPassword"));
        // After the password is set, the session is updated to real-named with the typed name, and
        // the card is bound.
        assertEquals("1", UserSession.qmfUser.identityValidStat);
        assertEquals("李四", UserSession.qmfUser.realName);
        assertEquals("6227001234567890", flow.user.getJSONArray("cards").getJSONObject(0).getString("bankCardNo"));
        // The SMS screen finishes only once the password screen's RESULT_OK is delivered back to
        // it.
        shadowOf(verify).receiveResult(password, Activity.RESULT_OK, null);
        assertTrue(verify.isFinishing());
    }

    /** Not real-named: the name typed on the screen is the one handed on, and the one the card check sends. */
    @Test
    public void unverifiedUsersCardCheckCarriesTheTypedName() throws Exception {
        CardFlow flow = new CardFlow(false);
        flow.cards.issue("6227001234567892", "0105", "0", "李四", "11010519491231002X", "13900000005", "246802", null, null);
        ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class).setup().get();
        ((EditText) add.findViewById(R.id.et_card_person_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_card_number)).setText("6227001234567892");
        add.findViewById(R.id.tv_next).performClick();
        // The typed name goes on as the userName extra.
        assertEquals("李四", awaitNext(add).getStringExtra("userName"));

        // the card check again, now through a stand-in that keeps what it got
        AtomicReference<JSONObject> sent = new AtomicReference<>();
        // Replaces the handler for the card check action with one that records the biz payload and
        // answers ok, so a second click can be inspected.
        flow.gateway.getActions().register("mobile/generic/info#71000074", (biz, req) -> {
            sent.set(biz);
            return GatewayActions.ok();
        });
        add.findViewById(R.id.tv_next).performClick();
        await(() -> sent.get() != null);
        // The payload sends the typed name as cardName next to the card number.
        assertEquals("李四", sent.get().getString("cardName"));
        assertEquals("6227001234567892", sent.get().getString("bankCardNo"));
    }

    /** The root is stretched once laid out: down to the screen's bottom, not a screen's height past it. */
    @Test
    public void rootReachesTheScreenBottomAndNoFurther() throws Exception {
        new CardFlow(true);
        ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class).setup().get();
        idle(0);
        View root = add.findViewById(R.id.root);
        // The root's layout height is set smaller than the screen, yet its bottom lands exactly on
        // the screen's bottom edge. For a screen of height H with the root starting at y, the
        // root's height comes out as H − y.
        int screen = add.getResources().getDisplayMetrics().heightPixels;
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        assertTrue(root.getLayoutParams().height < screen);
        assertEquals(screen, at[1] + root.getHeight());
    }

    @Test
    public void blankNameUnknownCardShortPinBadPhoneAndWrongCodeStopTheFlow() throws Exception {
        CardFlow flow = new CardFlow(false);
        flow.cards.issue("6227001234567891", "0105", "0", "李四", "11010519491231002X", "13900000002", "246802", null, null);
        ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class).setup().get();
        ((EditText) add.findViewById(R.id.et_card_number)).setText("6227001234567891");
        add.findViewById(R.id.tv_next).performClick();
        // A blank name is refused locally with the username prompt, before any card check.
        assertEquals(add.getString(R.string.ppplugin_add_card_username_prompt), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_card_person_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_card_number)).setText("6227009999999999");
        add.findViewById(R.id.tv_next).performClick();
        // An unknown card number makes the server answer with a refusal, shown in a BasicDialog.
        // The test waits for that dialog to be showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof BasicDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(add).getNextStartedActivity()); // 9999: the card does not exist

        ((EditText) add.findViewById(R.id.et_card_number)).setText("6227001234567891");
        add.findViewById(R.id.tv_next).performClick();
        ActivityInputCardInfo info = Robolectric.buildActivity(ActivityInputCardInfo.class, awaitNext(add)).setup().get();
        info.certIdEdit.setText("11010519491231002X");
        info.phoneNumEdit.setText("13900000002");
        // A 5-digit PIN is refused for length; the PIN must be 6 digits.
        CardFlow.type(info, info.cardPwdEdit, "24680");
        info.findViewById(R.id.tv_next).performClick();
        assertEquals(info.getString(R.string.ppplugin_pwd_length_error_prompt), ShadowToast.getTextOfLatestToast());
        CardFlow.type(info, info.cardPwdEdit, "246802");
        // A 7-digit phone number is refused by the phone format check.
        info.phoneNumEdit.setText("1390000");
        info.findViewById(R.id.tv_next).performClick();
        assertEquals(info.getString(R.string.ppplugin_cardphonenum_error_prompt), ShadowToast.getTextOfLatestToast());
        // A certificate number that differs from the valid one only in its last character is
        // refused.
        info.certIdEdit.setText("110105194912310021");
        info.phoneNumEdit.setText("13900000002");
        info.findViewById(R.id.tv_next).performClick();
        assertEquals(info.getString(R.string.ppplugin_certno_error_prompt), ShadowToast.getTextOfLatestToast());
        // None of the three refusals above reached the server time request, so these checks all
        // run before any network step.
        assertEquals(0, flow.gateway.hits("servertime/now"));
        info.certIdEdit.setText("11010519491231002X");
        info.findViewById(R.id.tv_next).performClick();

        ActivityVerifySmsCode verify = Robolectric.buildActivity(ActivityVerifySmsCode.class, awaitNext(info)).setup().get();
        await(() -> flow.cards.lastSmsCode("13900000002") != null);
        // A 5-digit code is refused locally for its length.
        verify.verifyCodeInput.setText("12345");
        verify.btnNext.performClick();
        assertEquals(verify.getString(R.string.ppplugin_smsverify_length_error), ShadowToast.getTextOfLatestToast());
        // Picks a 6-digit code that cannot equal the issued one, whichever of the two values was
        // issued.
        String wrong = flow.cards.lastSmsCode("13900000002").equals("000000") ? "111111" : "000000";
        verify.verifyCodeInput.setText(wrong);
        verify.btnNext.performClick();
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // This refusal leaves the SMS screen open for another try, unlike the other person's card
        // case, and binds nothing.
        assertFalse(verify.isFinishing()); // 9999: another try
        assertEquals(0, flow.user.getJSONArray("cards").size());
    }

    /** Credit card: CVN2's flag is read under a blank key (never asked); the expiry's AES step needs the blank ServerConfig key. */
    @Test
    public void creditCardStopsWhereExpiryIsEncryptedWithTheBlankKey() throws Exception {
        CardFlow flow = new CardFlow(true);
        // A credit card (type "1") with no PIN, but with a CVN2 value and a 4-digit expiry.
        flow.cards.issue("6225881234567890", "0308", "1", "张三", "350203199001011234", "13900000003", null, "123", "2812");
        ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class).setup().get();
        ((EditText) add.findViewById(R.id.et_card_number)).setText("6225881234567890");
        add.findViewById(R.id.tv_next).performClick();
        Intent details = awaitNext(add);
        assertEquals("1", details.getStringExtra("key_cvn2"));

        ActivityInputCardInfo info = Robolectric.buildActivity(ActivityInputCardInfo.class, details).setup().get();
        // On this screen the CVN2 row stays hidden even though key_cvn2 is "1", while the expiry
        // row shows.
        assertEquals(View.GONE, info.findViewById(R.id.ppplugin_input_cardinfo_cardcvn2_layout).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ppplugin_input_cardinfo_validatetime_layout).getVisibility());
        info.phoneNumEdit.setText("13900000003");
        info.findViewById(R.id.tv_next).performClick();
        // Next without an expiry chosen sends no server time request.
        assertEquals(0, flow.gateway.hits("servertime/now")); // no expiry yet

        info.findViewById(R.id.ppplugin_input_cardinfo_validatetime_relative).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Confirming the date picker writes the expiry as "MM / YYYY" and stores 4 characters in
        // cardInfo.
        assertTrue(info.validateTimeText.getText().toString().matches("\\d{2} / \\d{4}"));
        assertEquals(4, info.cardInfo.length());
        info.findViewById(R.id.tv_next).performClick();
        // With an expiry set, Next fetches the server time once.
        await(() -> flow.gateway.hits("servertime/now") == 1);
        idle(500);
        // The flow stops after that request: 500 ms later still no next screen has been started.
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
