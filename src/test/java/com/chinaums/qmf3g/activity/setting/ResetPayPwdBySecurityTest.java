/*
 * Covers the forgotten-pay-password paths from the settings screens: security question plus SMS
 * code, bank card details plus the card phone's code, and a credit-card entry that reaches the
 * server-time request but opens no next screen. The verify screen is shared by the first two
 * paths; in the card path its answer field is hidden and the code goes to the card's phone. Every
 * path ends, on success, at the reset screen, which submits the new PIN twice typed on the secure
 * keyboard. The shared session and gateways are torn down after each test through
 * SettingsTestSupport.reset.
 */
package com.chinaums.qmf3g.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay-password settings > forgot: security question and SMS code, or the bank card's details and
 * its phone's code, then the new PIN twice (ResetPayPwdOnSecurityAction / ResetPayPwdByRealNameAction).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ResetPayPwdBySecurityTest {

    /**
     * Clears the static session and stops the gateways so the next test starts signed out.
     */
    @After
    public void signOut() {
        SettingsTestSupport.reset();
    }


    @Test
    public void questionAnswerAndSmsCodeLetTheNewPinIn() throws Exception {
        GatewayStubServer gateway = SettingsTestSupport.gateway();
        JSONObject user = SettingsTestSupport.signIn(gateway, "13800000041", true);
        // The question and answer are written straight into the server's user record, which the
        // retrieve screen's query reads.
        user.put("secretQuestion", "母亲的名字？");
        user.put("secretAnswer", "李四");
        ActivityAccountSetting settings = Robolectric.buildActivity(ActivityAccountSetting.class).setup().get();
        ActivityRetrievePayPW retrieve = SettingsTestSupport.openRow(settings, R.id.lv_settings, 1);
        // isQuestionExist is a static set to "1" when the retrieve screen learns a question
        // exists; the question row is shown only after that.
        SettingsTestSupport.until(() -> "1".equals(com.chinaums.qmf3g.model.QmfUserInfoBean.isQuestionExist));
        assertEquals(View.VISIBLE, retrieve.findViewById(R.id.ll_messageAndQuestion).getVisibility());

        retrieve.findViewById(R.id.ll_messageAndQuestion).performClick();
        ActivitySecurityVerify verify = SettingsTestSupport.next(retrieve);
        assertEquals("母亲的名字？", ((TextView) verify.findViewById(R.id.security_verify_question)).getText().toString());
        // The prompt masks the middle four digits of the login phone.
        assertEquals("验证码将发送至138****0041", ((TextView) verify.findViewById(R.id.security_verify_prompt)).getText().toString());
        verify.findViewById(R.id.security_verify_next).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        verify.findViewById(R.id.security_verify_get_code).performClick();
        // The sent toast appears only after the gateway answers, and the code is in the store by
        // then.
        SettingsTestSupport.until(() -> "请注意查收您的短信".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) verify.findViewById(R.id.security_verify_answer)).setText("王五");
        verify.codeInput.setText(gateway.getStore().lastSmsCode("13800000041"));
        verify.findViewById(R.id.security_verify_next).performClick();
        // The wrong answer still opens the reset screen: the answer is checked only when the new
        // PIN is submitted.
        ActivityResetPayPwd reset = SettingsTestSupport.next(verify);

        SettingsTestSupport.typePin(reset, reset.mPayPwdSetEdit, "97531");
        SettingsTestSupport.typePin(reset, reset.mPayPwdConfirmEdit, "97531");
        reset.mBtnNext.performClick();
        // Five digits are refused locally with the set-password hint, with no request sent.
        assertEquals(reset.getString(R.string.setpaypwd_set_pwd_hint), ShadowToast.getTextOfLatestToast());
        SettingsTestSupport.typePin(reset, reset.mPayPwdSetEdit, "975310");
        SettingsTestSupport.typePin(reset, reset.mPayPwdConfirmEdit, "975310");
        reset.mBtnNext.performClick();
        // The server rejects the wrong answer at submit time.
        SettingsTestSupport.until(() -> "安全问题答案错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, reset.mPayPwdSetEdit.getPlaintextLength()); // cleared for another try

        // the user goes back, answers right, and sends the code still unused
        ((EditText) verify.findViewById(R.id.security_verify_answer)).setText("李四");
        verify.findViewById(R.id.security_verify_next).performClick();
        reset = SettingsTestSupport.next(verify);
        SettingsTestSupport.typePin(reset, reset.mPayPwdSetEdit, "975310");
        SettingsTestSupport.typePin(reset, reset.mPayPwdConfirmEdit, "975310");
        reset.mBtnNext.performClick();
        // reset is reassigned above, so the lambda below needs this final copy.
        ActivityResetPayPwd done = reset;
        SettingsTestSupport.until(() -> shadowOf(done).peekNextStartedActivity() != null);
        assertEquals("支付密码重置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("975310", user.getString("payPassword"));
        // On success the screen returns to account settings with isFinish true and
        // FLAG_ACTIVITY_CLEAR_TOP, so the screens above settings are dropped.
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(ActivityAccountSetting.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("isFinish", false));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void bankCardDetailsAndItsPhoneCodeLetTheNewPinIn() throws Exception {
        GatewayStubServer gateway = SettingsTestSupport.gateway();
        JSONObject user = SettingsTestSupport.signIn(gateway, "13800000042", true);
        // The cert number ends in X; the card issued below carries the same number, and only that
        // form passes the ID check.
        user.put("certNo", "35020319900101123X");
        user.put("cardPhone", "13900000042");
        CardActions.of(gateway.getStore()).issue("6222020200112233445", "0102", "0", "张三", "35020319900101123X", "13900000042", "580213", null, null);
        // Signs in again so the app's session picks up the cert number and card phone just written
        // to the server record.
        SettingsTestSupport.refreshSession(user);
        ActivityRetrievePayPW retrieve = Robolectric.buildActivity(ActivityRetrievePayPW.class).setup().get();
        // With no question on the record the flag becomes "0" and only the card path is offered.
        SettingsTestSupport.until(() -> "0".equals(com.chinaums.qmf3g.model.QmfUserInfoBean.isQuestionExist));
        assertEquals(View.GONE, retrieve.findViewById(R.id.ll_messageAndQuestion).getVisibility()); // no question set

        retrieve.findViewById(R.id.ll_realName).performClick();
        ActivityBankCardInfo card = SettingsTestSupport.next(retrieve);
        // The hint shows the last four digits of the card number on record.
        assertEquals("请填写您尾号为3445的银行卡信息", ((TextView) card.findViewById(R.id.tv_hintInputCardInfo)).getText().toString());
        assertEquals("张三", ((TextView) card.findViewById(R.id.edt_userName)).getText().toString());
        card.edt_idcardNo.setText("350203199001011234");
        card.edt_bankCardNo.setText("6222020200112233445");
        card.edt_mobile.setText("13900000042");
        SettingsTestSupport.typePin(card, card.edt_cvn2No, "580213");
        // Confirm is enabled once every field holds a value, before any of them is validated.
        assertTrue(card.btn_confirm.isEnabled());
        card.btn_confirm.performClick();
        // The ID without the trailing X does not match the record and is refused first.
        assertEquals("身份证号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        card.edt_idcardNo.setText("35020319900101123X");
        // A thirteen-digit card number is refused next, still before any request.
        card.edt_bankCardNo.setText("6222020200112");
        card.btn_confirm.performClick();
        assertEquals("银行卡号不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        card.edt_bankCardNo.setText("6222020200112233445");
        card.btn_confirm.performClick();
        SettingsTestSupport.until(() -> shadowOf(card).peekNextStartedActivity() != null);
        ActivitySecurityVerify verify = SettingsTestSupport.next(card);
        // The answer field is hidden on this path, so the code alone verifies the user.
        assertEquals(View.GONE, verify.findViewById(R.id.security_verify_answer).getVisibility());
        // The code goes to the card's phone, masked the same way as the login phone.
        assertEquals("验证码将发送至139****0042", ((TextView) verify.findViewById(R.id.security_verify_prompt)).getText().toString());

        verify.findViewById(R.id.security_verify_get_code).performClick();
        SettingsTestSupport.until(() -> gateway.getStore().lastSmsCode("13900000042") != null);
        verify.codeInput.setText(gateway.getStore().lastSmsCode("13900000042"));
        verify.findViewById(R.id.security_verify_next).performClick();
        ActivityResetPayPwd reset = SettingsTestSupport.next(verify);
        SettingsTestSupport.typePin(reset, reset.mPayPwdSetEdit, "864200");
        SettingsTestSupport.typePin(reset, reset.mPayPwdConfirmEdit, "864200");
        reset.mBtnNext.performClick();
        // Success starts the next screen, so the test waits for that start rather than for
        // finishing.
        SettingsTestSupport.until(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals("支付密码重置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("864200", user.getString("payPassword"));
    }

    /** The credit card's expiry is AES-encrypted with ServerConfig.localKey, a blank (hidden) literal: the flow stops there. */
    @Test
    public void creditCardExpiryFromThePickerThenStopsAtTheBlankKey() throws Exception {
        GatewayStubServer gateway = SettingsTestSupport.gateway();
        JSONObject user = SettingsTestSupport.signIn(gateway, "13800000043", true);
        // dcType "1" marks the user's card as credit, which shows the expiry row.
        user.put("dcType", "1");
        user.put("certNo", "35020319900101123X");
        SettingsTestSupport.refreshSession(user);
        ActivityBankCardInfo card = Robolectric.buildActivity(ActivityBankCardInfo.class).setup().get();
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_effectiveDate).getVisibility());
        card.edt_idcardNo.setText("35020319900101123X");
        card.edt_bankCardNo.setText("4392260012345678");
        card.edt_mobile.setText("13900000043");
        card.btn_confirm.performClick();
        // With ID, card and phone set, the missing expiry is the first local error.
        assertEquals("请输入信用卡有效日期", ShadowToast.getTextOfLatestToast());

        card.edt_effectiveDate.performClick();
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the picker unchanged selects the current month.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsTestSupport.idle(0);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The field shows two-digit month, slash, four-digit year, while mSelectDate keeps
        // two-digit year then two-digit month.
        assertEquals(String.format("%02d / %d", now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.YEAR)),
                card.edt_effectiveDate.getText().toString());
        assertEquals(String.format("%02d%02d", now.get(java.util.Calendar.YEAR) % 100, now.get(java.util.Calendar.MONTH) + 1), card.mSelectDate);
        SettingsTestSupport.typePin(card, card.edt_cvn2No, "12");
        card.btn_confirm.performClick();
        // A two-digit CVN2 is refused after the expiry is set.
        assertEquals("信用卡CVN2长度不是3位，请重新输入", ShadowToast.getTextOfLatestToast());
        SettingsTestSupport.typePin(card, card.edt_cvn2No, "123");
        card.btn_confirm.performClick();
        // A valid form first asks the gateway for its time, exactly once.
        SettingsTestSupport.until(() -> gateway.hits("servertime/now") == 1);
        // Gives the answer about a second of looper time to arrive before checking the outcome.
        for (int i = 0; i < 100; i++) { // the answer arrives; the callback fails at the AES step (the net layer logs it)
            SettingsTestSupport.idle(10);
            Thread.sleep(10);
        }
        // No next screen is started after the time request is answered.
        assertEquals(null, shadowOf(card).peekNextStartedActivity());
    }
}
