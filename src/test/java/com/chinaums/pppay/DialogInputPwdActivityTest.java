/*
 * Drives the pay-password dialog that follows card binding, with three coupons stored on the
 * server, from the coupon entry through the coupon list and back to a pay code. The test fills the
 * server store and the static fields that binding leaves behind, then opens the activity with the
 * extras VerifySmsCodeActivity passes. It picks the one usable coupon and tries a short password,
 * a wrong one and the right one. Robolectric does not deliver the coupon screen's result on its
 * own, so the test hands it to the dialog through its shadow.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.securitykeypad.SecurityEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J8 and J13 (the single coupon list): the pay password after binding, with a coupon chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DialogInputPwdActivityTest {

    @Test
    public void payPasswordWithACouponOpensThePayCode() throws Exception {
        PppayStubServer server = server();
        server.getStore().addCard(MOBILE, DEBIT);
        // Only this coupon is kept, so its server-side state can be checked after paying; the
        // other two take the last arguments "2" and "3", and the dialog counts just one usable.
        JSONObject coupon = server.getStore().addCoupon(MOBILE, "5.00", "满50减5", "1");
        server.getStore().addCoupon(MOBILE, "3.00", "满30减3", "2");
        server.getStore().addCoupon(MOBILE, "2.00", "满20减2", "3");
        UserBasicInfo.MOBILE = MOBILE;
        BasicActivity.couponHexNo = server.getStore().findUser(MOBILE).getString("usrsysid"); // as the binding left it
        // Amounts are in cents, as "1250" shows as 12.50 in the other tests, so this is 60.00.
        WelcomeActivity.amount = "6000";

        // as VerifySmsCodeActivity opens it once the card is bound
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DialogInputPwdActivity.class);
        intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
        intent.putExtra("cardNum", DEBIT);
        intent.putExtra("bankName", "工商银行");
        intent.putExtra("cardType", "0");
        intent.putExtra("paymentMedium", "1");
        DialogInputPwdActivity pay = Robolectric.buildActivity(DialogInputPwdActivity.class, intent).setup().get();
        View couponEntry = pay.findViewById(R.id.dialog_inputpwd_coupondesc_layout);
        // The coupon entry appears only after the coupon query answers on the server's threads, so
        // the main looper is idled until then.
        idleUntil(() -> couponEntry.getVisibility() == View.VISIBLE);
        assertEquals(1, pay.enableCouponCount);

        couponEntry.performClick();
        ActivitySelectCoupon choose = next(ActivitySelectCoupon.class);
        ListView list = choose.findViewById(R.id.coupon_listview);
        assertEquals(5, list.getAdapter().getCount()); // no coupon, one usable, divider, expired, used
        // Index 1 is the usable coupon, because row 0 is the no-coupon choice.
        shadowOf(list).performItemClick(1);
        // The data intent passed back is null, yet the chosen coupon's text still shows, so the
        // dialog gets the chosen coupon from somewhere other than the result data.
        shadowOf(pay).receiveResult(new Intent(pay, ActivitySelectCoupon.class), shadowOf(choose).getResultCode(), null);
        assertEquals("满50减5 5.00", ((TextView) pay.findViewById(R.id.tv_coupon)).getText().toString());

        SecurityEditText password = pay.findViewById(R.id.ppplugin_dialog_input_password);
        // Four digits fail the format check and raise the format prompt.
        password.setText("1357");
        pay.findViewById(R.id.dialog_pwd_confirm).performClick();
        assertEquals(pay.getString(R.string.ppplugin_paypwd_format_error_prompt), lastMessage());
        // Each dialog is dismissed so that latest() and lastMessage() wait for the next one
        // instead of returning the old message.
        latest().dismiss();
        password.setText("111111");
        pay.findViewById(R.id.dialog_pwd_confirm).performClick();
        assertEquals("支付密码错误", lastMessage());
        latest().dismiss();

        password.setText(PAY_PASSWORD);
        pay.findViewById(R.id.dialog_pwd_confirm).performClick();
        DisplayViewPayActivity code = next(DisplayViewPayActivity.class);
        assertEquals(true, code.getIntent().getBooleanExtra("isUseParamCode", false));
        // The map returned by addCoupon is the record the server holds, so its state reads "2"
        // once the payment used it.
        assertEquals("2", coupon.getString("state"));
    }
}
