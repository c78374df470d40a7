/*
 * Drives the card-based pay-password reset through the real screens against a local gateway server
 * that each test starts, from the account-security list through card check, card details, SMS code
 * and the new-PIN screen. Each screen is built by SettingsTestSupport.next from the intent the
 * previous one started, so the steps must run in this order. Waits go through until, which
 * advances the main looper while the gateway's threads answer. The two flow tests differ only in
 * the bank's flags, which decide whether the card number is prefilled and locked or typed by the
 * user.
 */
package com.chinaums.qmf3g.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.CardActions;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Account security > reset pay password, card flow: card check, card PIN and bank phone, SMS code,
 * card authentication, new PIN twice, RealNameCardResetPayPwdAction; each step closes on the next one's OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ResetPayPwdByCardTest {

    /**
     * Runs after every test, failed ones included, because the session and the started gateways
     * sit in static fields that the next test would otherwise inherit.
     */
    @After
    public void signOut() {
        SettingsTestSupport.reset();
    }


    @Test
    public void debitCardPinPhoneAndSmsCodeLetTheNewPinIn() throws Exception {
        // A new gateway on a free port is started and registered for reset to stop.
        GatewayStubServer gateway = SettingsTestSupport.gateway();
        // Passing true stores a verified identity with a debit card (dcType "0") on the server's
        // user record, so the security screen offers the card path.
        JSONObject user = SettingsTestSupport.signIn(gateway, "13800000031", true);
        // Both boolean flags are true here; the second test sets both false and gets an editable
        // card field and canVerify "0" instead.
        CardActions.of(gateway.getStore()).addBank("0102", "工商银行", 1, true, true);
        // The card PIN and the bank phone given here are the values the steps below must type to
        // pass.
        CardActions.of(gateway.getStore()).issue("6222020200112233445", "0102", "0", "张三", "350203199001011234", "13900000031", "135790", null, null);
        ActivityAccountSecurity security = Robolectric.buildActivity(ActivityAccountSecurity.class).setup().get();

        // The first row of the pay list opens the card check screen.
        ActivityCheckCardIdentifyState_xianmen cardCheck = SettingsTestSupport.openRow(security, R.id.lv_account_pay, 0);
        EditText cardNo = (EditText) cardCheck.findViewById(R.id.edt_bankCardNo);
        // The card number is filled only after the gateway answers, so the assertions wait for a
        // non-empty field.
        SettingsTestSupport.until(() -> cardNo.getText().length() > 0);
        assertEquals("6222020200112233445", cardNo.getText().toString());
        assertFalse(cardNo.isEnabled()); // the card can be checked: the bound one, read-only
        SettingsTestSupport.idle(1000);
        cardCheck.findViewById(R.id.btn_next).performClick();
        // The card details screen gets the card type ("0", debit) and the verify flag from the
        // check screen's intent.
        ActivityCheckCrad_xiamen cardInfo = SettingsTestSupport.next(cardCheck);
        assertEquals("0", cardInfo.getIntent().getStringExtra("cardType"));
        assertEquals("1", cardInfo.getIntent().getStringExtra("canVerify"));

        SettingsTestSupport.idle(1000);

        cardInfo.findViewById(R.id.btn_next).performClick();
        // Tapping next with no PIN yields the PIN hint, so the PIN is checked before the phone.
        assertEquals(cardInfo.getString(R.string.hint_bankcard_passwd), ShadowToast.getTextOfLatestToast());
        SettingsTestSupport.typePin(cardInfo, cardInfo.mPee_passwd, "135790");
        ((EditText) cardInfo.findViewById(R.id.edt_mobile)).setText("2390000003");
        SettingsTestSupport.idle(1000);
        cardInfo.findViewById(R.id.btn_next).performClick();
        // A ten-digit number fails the phone check locally, before any request is sent.
        assertEquals(cardInfo.getString(R.string.bankcard_info_cardphonenum_error_prompt), ShadowToast.getTextOfLatestToast());
        ((EditText) cardInfo.findViewById(R.id.edt_mobile)).setText("13900000031");
        SettingsTestSupport.idle(1000);
        cardInfo.findViewById(R.id.btn_next).performClick();
        // The valid form goes to the gateway, so the SMS screen starts only when the answer
        // arrives.
        SettingsTestSupport.until(() -> shadowOf(cardInfo).peekNextStartedActivity() != null);
        ActivityCheckBankMobile_xianmen sms = SettingsTestSupport.next(cardInfo);
        // The phone typed on the card screen is passed on as the SMS target.
        assertEquals("13900000031", sms.getIntent().getStringExtra("mobile"));

        SettingsTestSupport.idle(1000);

        sms.findViewById(R.id.btn_next).performClick();
        // Without a code the next tap stops at the code prompt.
        assertEquals(sms.getString(R.string.register_tip_verify_code), ShadowToast.getTextOfLatestToast());
        sms.findViewById(R.id.btn_getVerifyCode).performClick();
        // The get-code button is disabled at once after the tap.
        assertFalse(sms.findViewById(R.id.btn_getVerifyCode).isEnabled());
        // The server's store keeps the last code sent per phone, which the test reads in place of
        // an SMS.
        SettingsTestSupport.until(() -> gateway.getStore().lastSmsCode("13900000031") != null);
        String code = gateway.getStore().lastSmsCode("13900000031");
        ((EditText) sms.findViewById(R.id.edt_verifyCode)).setText(code);
        SettingsTestSupport.idle(1000);
        sms.findViewById(R.id.btn_next).performClick();
        ActivityResetPayPwdNew_xianmen reset = SettingsTestSupport.next(sms);
        // The reset screen sends the card authentication as it opens and keeps the answer in
        // cardAuthResponse.
        SettingsTestSupport.until(() -> reset.cardAuthResponse != null); // card, PIN, phone and code checked
        // Card authentication leaves a license code on the user record; the reset below consumes
        // it.
        assertNotNull(user.getString("licenseCode"));

        // A five-digit PIN is refused with the set-password hint; the six-digit one below is
        // accepted.
        SettingsTestSupport.typePin(reset, reset.mSetPwdEdit, "24680");
        SettingsTestSupport.typePin(reset, reset.mConfirmPwdEdit, "24680");
        reset.findViewById(R.id.btn_complete).performClick();
        assertEquals(reset.getString(R.string.ppplugin_set_pwd_hint), ShadowToast.getTextOfLatestToast());
        SettingsTestSupport.typePin(reset, reset.mSetPwdEdit, "246802");
        SettingsTestSupport.typePin(reset, reset.mConfirmPwdEdit, "246802");
        SettingsTestSupport.idle(1000);
        reset.findViewById(R.id.btn_complete).performClick();
        // The screen finishes itself once the reset action succeeds.
        SettingsTestSupport.until(reset::isFinishing);
        assertEquals("支付密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246802", user.getString("payPassword"));
        // The license code is cleared by the reset, so it cannot be used for a second one.
        assertNull(user.getString("licenseCode"));

        // The reset screen reports RESULT_OK, and each earlier screen must close when its
        // successor returns that result, checked from the last back to the first.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        closesOnOk(sms, ActivityResetPayPwdNew_xianmen.class);
        closesOnOk(cardInfo, ActivityCheckBankMobile_xianmen.class);
        closesOnOk(cardCheck, ActivityCheckCrad_xiamen.class);
    }

    /** A bank whose cards the gateway cannot verify: the card is typed, and the same-name reset (77804153) follows. */
    @Test
    public void cardOfABankWithoutVerificationTakesTheSameNameReset() throws Exception {
        // Same flow as the first test except for a bank with both flags false.
        GatewayStubServer gateway = SettingsTestSupport.gateway();
        JSONObject user = SettingsTestSupport.signIn(gateway, "13800000032", true);
        CardActions.of(gateway.getStore()).addBank("0303", "光大银行", 2, false, false);
        CardActions.of(gateway.getStore()).issue("6222020200112233445", "0303", "0", "张三", "350203199001011234", "13900000032", "135790", null, null);
        ActivityAccountSecurity security = Robolectric.buildActivity(ActivityAccountSecurity.class).setup().get();
        ActivityCheckCardIdentifyState_xianmen cardCheck = SettingsTestSupport.openRow(security, R.id.lv_account_pay, 0);
        EditText cardNo = (EditText) cardCheck.findViewById(R.id.edt_bankCardNo);
        // The card field is never filled here, so the wait is on the check screen's response field
        // instead.
        SettingsTestSupport.until(() -> cardCheck.resp != null);
        assertTrue(cardNo.isEnabled()); // not verifiable: the user types the card
        cardNo.setText("6222020200112233445");
        SettingsTestSupport.idle(1000);
        cardCheck.findViewById(R.id.btn_next).performClick();
        ActivityCheckCrad_xiamen cardInfo = SettingsTestSupport.next(cardCheck);
        // Card details now carry canVerify "0", yet the same PIN, phone and SMS steps follow.
        assertEquals("0", cardInfo.getIntent().getStringExtra("canVerify"));
        SettingsTestSupport.typePin(cardInfo, cardInfo.mPee_passwd, "135790");
        ((EditText) cardInfo.findViewById(R.id.edt_mobile)).setText("13900000032");
        SettingsTestSupport.idle(1000);
        cardInfo.findViewById(R.id.btn_next).performClick();
        SettingsTestSupport.until(() -> shadowOf(cardInfo).peekNextStartedActivity() != null);
        ActivityCheckBankMobile_xianmen sms = SettingsTestSupport.next(cardInfo);
        sms.findViewById(R.id.btn_getVerifyCode).performClick();
        SettingsTestSupport.until(() -> gateway.getStore().lastSmsCode("13900000032") != null);
        ((EditText) sms.findViewById(R.id.edt_verifyCode)).setText(gateway.getStore().lastSmsCode("13900000032"));
        SettingsTestSupport.idle(1000);
        sms.findViewById(R.id.btn_next).performClick();
        ActivityResetPayPwdNew_xianmen reset = SettingsTestSupport.next(sms);
        // The reset screen still sends card authentication before the new PIN is accepted.
        SettingsTestSupport.until(() -> reset.cardAuthResponse != null);
        SettingsTestSupport.typePin(reset, reset.mSetPwdEdit, "135246");
        SettingsTestSupport.typePin(reset, reset.mConfirmPwdEdit, "135246");
        SettingsTestSupport.idle(1000);
        reset.findViewById(R.id.btn_complete).performClick();
        SettingsTestSupport.until(reset::isFinishing);
        // The server record holds the new PIN, so the reset reached the gateway.
        assertEquals("135246", user.getString("payPassword"));
    }

    @Test
    public void creditCardNeedsThreeDigitCvn2ExpiryAndPhone() {
        // The card details screen is opened directly with cardType "1" (credit); no gateway is
        // started because every tap below stops at a local check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCheckCrad_xiamen.class)
                .putExtra("cardNo", "4392260012345678").putExtra("cardType", "1").putExtra("canVerify", "1");
        ActivityCheckCrad_xiamen screen = Robolectric.buildActivity(ActivityCheckCrad_xiamen.class, intent).setup().get();
        // Credit cards show the CVN2 and expiry block and hide the debit block.
        assertTrue(screen.findViewById(R.id.layout_dai).isShown());
        assertFalse(screen.findViewById(R.id.layout_jie).isShown());
        ((EditText) screen.findViewById(R.id.edt_cvn2)).setText("12");
        SettingsTestSupport.idle(1000);
        screen.findViewById(R.id.btn_next).performClick();
        // A two-digit CVN2 is refused before the expiry is checked.
        assertEquals(screen.getString(R.string.hit_input_cvn2), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_cvn2)).setText("123");
        SettingsTestSupport.idle(1000);
        screen.findViewById(R.id.btn_next).performClick();
        // With a three-digit CVN2 the missing expiry is reported next.
        assertEquals(screen.getString(R.string.hint_card_avalible_date), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_avalibleDate)).setText("1230");
        ((EditText) screen.findViewById(R.id.edt_mobile)).setText("1390000003");
        SettingsTestSupport.idle(1000);
        screen.findViewById(R.id.btn_next).performClick();
        // With CVN2 and expiry set, a ten-digit phone fails the phone check.
        assertEquals(screen.getString(R.string.register_tip_phone), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Delivers RESULT_OK as if returned from a screen of the given class, then asserts the
     * receiving step finishes in response.
     */
    private static void closesOnOk(Activity step, Class<?> next) {
        shadowOf(step).receiveResult(new Intent(step, next), Activity.RESULT_OK, null);
        assertTrue(step.isFinishing());
    }
}
