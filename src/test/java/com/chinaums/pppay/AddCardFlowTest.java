/*
 * Walks a user through binding a first card against the stub pay server. The steps are an SMS
 * identity check, card number and holder name, the bank factors with the agreement, and the SMS
 * code sent to the card's phone. At each step an invalid entry comes first. Its message is read
 * with lastMessage() and the dialog dismissed before the valid entry, so the next step starts with
 * no dialog showing. The test ends on the pay-password screen, with the card stored on the server
 * for the user.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;

import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.qmf3g.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J3–J5: a verified user without a card adds one: card number, its factors, the SMS code sent to the card's phone binds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AddCardFlowTest {

    @Test
    public void firstCardIsBoundWithItsFactorsAndTheCodeSentToItsPhone() throws Exception {
        String cardPhone = "13700001111"; // the bank's phone for the card, not the login mobile
        PppayStubServer server = server();
        IdentityVerifyActivity verify = welcome("1");
        verifyBySms(verify, server);
        AddCardActivity add = next(AddCardActivity.class);
        assertEquals("bindFirstCard", add.pageFrom);

        // a bank the server does not know; a blank name
        add.cardNumberEdit.setText("6011000000000000");
        add.cardNameEdit.setText(NAME);
        add.nextButton.performClick();
        assertEquals("暂不支持该卡", lastMessage());
        latest().dismiss();
        add.cardNumberEdit.setText(DEBIT);
        // A name made only of whitespace counts as blank.
        add.cardNameEdit.setText(" ");
        add.nextButton.performClick();
        assertEquals(add.getString(R.string.ppplugin_request_cardname_empty_hint), lastMessage());
        latest().dismiss();

        add.cardNameEdit.setText(NAME);
        add.nextButton.performClick();
        InputCardInfoActivity info = next(InputCardInfoActivity.class);
        // The info screen already holds the bank found for the DEBIT number.
        assertEquals("工商银行", info.bankName);
        info.certInput.setText(CERT_NO);
        info.extraInput.setText(cardPhone);
        info.pinInput.setText("123456");
        // The agreement is still unchecked, so this first press must only bring up the agreement
        // prompt.
        info.nextButton.performClick();
        assertEquals(info.getString(R.string.ppplugin_input_agreement_check_prompt), lastMessage());
        latest().dismiss();
        info.agreementCheckBox.setChecked(true);
        info.nextButton.performClick();

        VerifySmsCodeActivity sms = next(VerifySmsCodeActivity.class);
        // Waits until the stub server has issued a code for the card's phone. The dialog shown
        // after sending is then read and dismissed.
        idleUntil(() -> server.getStore().smsCode(cardPhone) != null);
        lastMessage();
        latest().dismiss();
        // Five digits must fail the length check.
        sms.smsCodeInput.setText("12345");
        sms.nextButton.performClick();
        assertEquals(sms.getString(R.string.ppplugin_smsverify_length_error), lastMessage());
        latest().dismiss();
        String code = server.getStore().smsCode(cardPhone);
        // The wrong code is picked so it always differs from the real one: "111111" if the server
        // issued "000000", otherwise "000000".
        sms.smsCodeInput.setText(code.equals("000000") ? "111111" : "000000");
        sms.nextButton.performClick();
        assertEquals("短信验证码错误", lastMessage());
        latest().dismiss();

        sms.smsCodeInput.setText(code);
        sms.nextButton.performClick();
        DialogInputPwdActivity pay = next(DialogInputPwdActivity.class);
        // The bound card must reach the password screen as the cardNum extra and be the first card
        // in the user's record on the server.
        assertEquals(DEBIT, pay.getIntent().getStringExtra("cardNum"));
        assertEquals(DEBIT, server.getStore().findUser(MOBILE).getJSONArray("cards").getJSONObject(0).getString("bankCardNo"));
    }
}
