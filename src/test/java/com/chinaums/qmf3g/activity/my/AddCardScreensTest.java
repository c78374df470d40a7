/*
 * Builds screens one by one for a logged-in user and checks what each shows, with no wait on the
 * gateway. It covers the integral screens, the supported-bank list and the masked holder on
 * add-card. Then comes the holder, expiry and SMS-code chain, where each button stays disabled
 * until its agreement box or code field allows it. It ends on a bill detail screen filled from an
 * in-memory row.
 */
package com.chinaums.qmf3g.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.ActivitySecondPaySelect;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.net.action.GroupBuyItemAction.GroupBuyItemResponse;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Fixed-content screens and the add-card chain: card holder, expiry date, SMS code, success. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AddCardScreensTest {

    /**
     * The support class logs a user in for each test; clearing the session here lets the next test
     * class start logged out.
     */
    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    /**
     * Asserts that the last screen started by from is the expected class before building it, so a
     * wrong step fails with both class names.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void fixedScreensShowAndTheChainGoesOnOnlyAfterAgreementAndCode() throws Exception {
        AccountsTestSupport.gateway();
        // realName is set and login() rerun so the session carries it; the add-card screen below
        // must show it masked.
        AccountsTestSupport.user.put("realName", "陈小鹭");
        AccountsTestSupport.login();
        // The two integral screens are only built, with no assertion: starting them without
        // throwing is the check.
        Robolectric.buildActivity(ActivityIntegral.class).setup();
        Robolectric.buildActivity(ActivityCreditIntegral.class).setup();
        ListView banks = (ListView) Robolectric.buildActivity(ActivitySupportBankCards.class).setup().get().findViewById(R.id.lv_cards);
        // The supported-bank list has fixed content of eleven rows.
        assertEquals(11, banks.getAdapter().getCount());

        // Opened with the second-pay select screen's pageFrom tag, the add-card screen shows its
        // host card name row.
        Intent fromPay = new Intent(RuntimeEnvironment.getApplication(), ActivityMyCardAddCard.class)
                .putExtra("pageFrom", ActivitySecondPaySelect.pageFromTag);
        ActivityMyCardAddCard add = Robolectric.buildActivity(ActivityMyCardAddCard.class, fromPay).setup().get();
        assertEquals(View.VISIBLE, add.findViewById(R.id.hostCardName).getVisibility());
        assertFalse("陈小鹭".equals(((TextView) add.findViewById(R.id.hostName)).getText().toString())); // masked

        ActivityCardInfoOfUserNameAndUserId holder = Robolectric.buildActivity(ActivityCardInfoOfUserNameAndUserId.class).setup().get();
        assertEquals(View.GONE, holder.findViewById(R.id.layout_card_user_name).getVisibility());
        View go = holder.findViewById(R.id.tv_next);
        // The next button stays disabled until the agreement box is checked; performClick returns
        // true only when a click listener ran.
        assertFalse(go.isEnabled());
        ((CheckBox) holder.findViewById(R.id.cb_accept_agreement)).setChecked(true);
        assertTrue(go.performClick());
        ActivityCardInfoOfExpiryDate expiry = next(holder, ActivityCardInfoOfExpiryDate.class);
        // Built without extras, the expiry screen shows its cnv2 layout.
        assertEquals(View.VISIBLE, expiry.findViewById(R.id.layout_card_expiry_date_cnv2).getVisibility());
        ((CheckBox) expiry.findViewById(R.id.cb_accept_agreement)).setChecked(true);
        expiry.findViewById(R.id.tv_next).performClick();
        ActivityVerificationCode code = next(expiry, ActivityVerificationCode.class);
        View confirm = code.findViewById(R.id.tv_next);
        // The confirm button follows the code field: enabled for "123456", disabled again once the
        // field is emptied.
        assertFalse(confirm.isEnabled());
        ((EditText) code.findViewById(R.id.et_verification_code)).setText("123456");
        assertTrue(confirm.isEnabled());
        ((EditText) code.findViewById(R.id.et_verification_code)).setText("");
        assertFalse(confirm.isEnabled());
        ((EditText) code.findViewById(R.id.et_verification_code)).setText("1");
        // A one-digit code is enough to go on, and the chain ends on the bind success screen.
        confirm.performClick();
        next(code, ActivityBankCardBindSuccess.class);

        // A bill row built in memory and passed in the transmit bundle extra.
        GroupBuyItemResponse.ResultSetBean bill = new GroupBuyItemResponse.ResultSetBean();
        bill.productName = "满减优惠";
        bill.eventTitle = "周五五折";
        bill.payAmt = "1050";
        bill.discountAmt = "1050";
        bill.totalAmt = "2100";
        bill.payState = "1";
        bill.bankName = "工商银行";
        bill.cardTypeName = "借记卡";
        bill.cardNoPostfix4 = "1111";
        bill.txnDate = "20261217";
        bill.txnTime = "101112";
        Intent row = new Intent(RuntimeEnvironment.getApplication(), ActivityAccountBillPreferentialDetail.class)
                .putExtra(BasicActivity.ACTIVITY_TRANSMIT_BUNDLE, bill);
        ActivityAccountBillPreferentialDetail detail = Robolectric.buildActivity(ActivityAccountBillPreferentialDetail.class, row).setup().get();
        // Amounts are strings of hundredths, so 1050 shows as 10.50 and 2100 as 21.00. A payState
        // of "1" reads 交易成功, and the bank line joins bank name, card type and the last four digits
        // in brackets.
        assertEquals("10.50", ((TextView) detail.findViewById(R.id.tv_pay_account)).getText().toString());
        assertEquals("21.00", ((TextView) detail.findViewById(R.id.tv_price_account)).getText().toString());
        assertEquals("交易成功", ((TextView) detail.findViewById(R.id.tv_preferential_state)).getText().toString());
        assertEquals("工商银行借记卡(1111)", ((TextView) detail.findViewById(R.id.tv_pay_bank_info)).getText().toString());
        // The have-a-question row starts a dial intent for the fixed number rather than a call.
        detail.findViewById(R.id.ll_haveQuestion).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }
}
