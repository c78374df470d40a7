/*
 * Exercises the pay settings of a verified user: resetting a forgotten password, changing it with
 * the old one, and choosing the password-free limit. Each test opens the settings through open(),
 * which waits for the limit query and for loading to end. Password changes are checked against the
 * server's stored value, and a stored limit the screen does not accept makes a reopened screen
 * report an error.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.qmf3g.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J6, J7, J15 from the pay settings of a verified user: reset and change the pay password, the password-free limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PaySettingActivityTest {

    private PppayStubServer server;

    /**
     * Reassigned on each call to open(), so later lookups use the newest screen.
     */
    private PaySettingActivity settings;

    @Before
    public void setUp() throws Exception {
        server = server();
        UserBasicInfo.MOBILE = MOBILE;
    }

    private void open() throws InterruptedException {
        // The hit count taken before opening makes a second open() wait for its own query, not the
        // earlier one.
        int asked = server.hits("getFreePasswordThreshold");
        settings = Robolectric.buildActivity(PaySettingActivity.class).setup().get();
        idleUntil(() -> server.hits("getFreePasswordThreshold") > asked);
        idleUntil(() -> !com.chinaums.pppay.util.DialogUtil.isLoading());
    }

    /**
     * Reads the password from the server's record, not from the app.
     */
    private String password() {
        return server.getStore().findUser(MOBILE).getString("payPassword");
    }

    @Test
    public void forgottenPasswordIsResetAndVerifiedAgain() throws Exception {
        open();
        settings.findViewById(R.id.layout_item_forgetpwd_layout).performClick();
        SetPasswordActivity reset = next(SetPasswordActivity.class);
        reset.newPasswordInput.setText("246810");
        // The two entries differ, so the mismatch prompt shows.
        reset.confirmPasswordInput.setText("246811");
        reset.confirmButton.performClick();
        assertEquals(reset.getString(R.string.ppplugin_confirm_pwd_prompt), lastMessage());
        latest().dismiss();

        // not before the user's identity is verified with the ID number and an SMS code
        reset.confirmPasswordInput.setText("246810");
        reset.confirmButton.performClick();
        // Matching entries are still refused until identity is verified, and the stored password
        // stays the same.
        assertEquals("请先验证身份", lastMessage());
        latest().dismiss();
        assertEquals(PAY_PASSWORD, password());

        verifyBySms(welcome("1"), server);
        // Takes the screen that verification opens, so the following next() call finds the screen
        // opened by the reset.
        next(AddCardActivity.class);
        // The same reset screen is clicked again and now succeeds.
        reset.confirmButton.performClick();
        Intent back = next(AddCardActivity.class).getIntent();
        assertTrue(back.getBooleanExtra("isFinishCurPage", false));
        assertEquals("246810", password());
        // Records that the reset went through.
        assertTrue(IdentityVerifyActivity.isPasswordReset);
    }

    @Test
    public void passwordIsChangedWithTheOldOne() throws Exception {
        open();
        settings.findViewById(R.id.layout_item_modifypwd_layout).performClick();
        ModifyPayPwdActivity modify = next(ModifyPayPwdActivity.class);
        // A wrong old password is refused by the server and leaves the stored password unchanged.
        modify.oldPwdEdit.setText("111111");
        modify.newPwdEdit.setText("864200");
        modify.confirmPwdEdit.setText("864200");
        modify.submitButton.performClick();
        assertEquals("原支付密码错误", lastMessage());
        latest().dismiss();
        assertEquals(PAY_PASSWORD, password());

        modify.oldPwdEdit.setText(PAY_PASSWORD);
        modify.submitButton.performClick();
        idleUntil(modify::isFinishing);
        assertTrue(modify.isFinishing());
        assertEquals("864200", password());
    }

    @Test
    public void passwordFreeLimitIsChosenAndAnOddOneIsReported() throws Exception {
        open();
        settings.findViewById(R.id.layout_micro_freepwd_set).performClick();
        ActivitySelectMicroFreeAmount amounts = next(ActivitySelectMicroFreeAmount.class);
        ListView list = amounts.findViewById(R.id.lv);
        // Row 3 sets the limit to 50000 cents, shown as 500.00.
        shadowOf(list).performItemClick(3);
        idleUntil(amounts::isFinishing);
        // The chosen limit comes back in the result intent, which the test delivers through the
        // shadow.
        shadowOf(settings).receiveResult(new Intent(settings, ActivitySelectMicroFreeAmount.class),
                shadowOf(amounts).getResultCode(), shadowOf(amounts).getResultIntent());
        assertEquals("50000", server.getStore().findUser(MOBILE).getString("passwordLessAmt"));
        assertEquals("500.00" + settings.getString(R.string.ppplugin_microfreepwd_use_prompt_right),
                ((TextView) settings.findViewById(R.id.tv_free_amount)).getText().toString());

        // A limit the screen does not accept is written straight into the server's record.
        server.getStore().findUser(MOBILE).put("passwordLessAmt", "40000");
        // A new settings screen is built and queries again.
        open();
        assertEquals("查询小额免密支付设置,获取数据异常!", lastMessage());
    }
}
