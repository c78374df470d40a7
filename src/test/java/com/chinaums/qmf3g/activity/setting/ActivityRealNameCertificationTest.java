/*
 * Runs real-name certification from the status screen to a certified user against the stub
 * gateway. A card is issued in the stub store, the form is filled, a short bank number is refused
 * by the gateway, and the matching number starts the open-account activity for result with the
 * form values as extras. The test then feeds that activity's results back by hand: failure and
 * cancel toast only, OK opens the first pay-password screen, whose six-digit PIN is stored and the
 * session updated. Finally the results are passed back to the form and status screens, which show
 * the user certified.
 */
package com.chinaums.qmf3g.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.stub.server.CardActions;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.dorsaza.openaccount.Activity.OSignActivateActivity;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Status certification > real-name certification: card type from the gateway, hand-over to the
 * open-account flow with its extras, and on its OK the first pay password (SetPayPassWordAction_xiamen,
 * GetUserInfoAction_xiamen); the status screen then shows the user certified.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityRealNameCertificationTest {

    @After
    public void signOut() {
        SettingsTestSupport.reset();
    }


    @Test
    public void handOverToOpenAccountThenFirstPayPasswordCertifiesTheUser() throws Exception {
        GatewayStubServer gateway = SettingsTestSupport.gateway();
        JSONObject user = SettingsTestSupport.signIn(gateway, "13800000051", false);
        // The stub card's number, holder name, certificate number and phone match what is typed
        // into the form below.
        CardActions.of(gateway.getStore()).issue("6222020200556677889", "0102", "0", "王小明", "35020319900101123X", "13900000051", "135790", null, null);
        ActivityStatusCertification status = Robolectric.buildActivity(ActivityStatusCertification.class).setup().get();
        ListView rows = (ListView) status.findViewById(R.id.lv_status_cert);
        // Before the flow the first status row shows the unauthorized text.
        assertEquals(status.getString(R.string.unauthorized), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sub_name)).getText().toString());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult opened = shadowOf(status).getNextStartedActivityForResult();
        // The status screen starts the form for result with request code 1.
        assertEquals(1, opened.requestCode);
        shadowOf(status).getNextStartedActivity(); // the same start, in the plain list
        // The form is built from the intent captured above.
        ActivityRealNameCertification form = Robolectric.buildActivity(ActivityRealNameCertification.class, opened.intent).setup().get();

        // The next button stays disabled while the four fields are empty.
        assertFalse(form.findViewById(R.id.btn_next).isEnabled());
        ((EditText) form.findViewById(R.id.et_user_name_real_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.et_id_card_no_real_name)).setText("35020319900101123X");
        ((EditText) form.findViewById(R.id.et_bank_no_real_name)).setText("62220202");
        ((EditText) form.findViewById(R.id.et_mobile_real_name)).setText("13900000051");
        SettingsTestSupport.idle(0);
        assertTrue(form.findViewById(R.id.btn_next).isEnabled());
        form.findViewById(R.id.btn_next).performClick();
        SettingsTestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("银行卡号有误", ShadowToast.getTextOfLatestToast());
        // After the refusal no activity is started.
        assertNull(shadowOf(form).peekNextStartedActivity());

        ((EditText) form.findViewById(R.id.et_bank_no_real_name)).setText("6222020200556677889");
        SettingsTestSupport.idle(1000);
        form.findViewById(R.id.btn_next).performClick();
        // The hand-over starts after the gateway's card lookup answers, so the test polls for it.
        SettingsTestSupport.until(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult handOver = shadowOf(form).getNextStartedActivityForResult();
        // The same start also sits in the plain list and is taken off so later peeks see nothing
        // stale.
        shadowOf(form).getNextStartedActivity();
        // The open-account activity is started with request code 100.
        assertEquals(100, handOver.requestCode);
        assertEquals(OSignActivateActivity.class.getName(), handOver.intent.getComponent().getClassName());
        assertEquals("35020319900101123X", handOver.intent.getStringExtra("certId"));
        assertEquals("王小明", handOver.intent.getStringExtra("realName"));
        assertEquals("6222020200556677889", handOver.intent.getStringExtra("bankCardNo"));
        assertEquals("13900000051", handOver.intent.getStringExtra("phone"));
        assertEquals("9005", handOver.intent.getStringExtra("platCode"));
        assertEquals("712429", handOver.intent.getStringExtra("templateNo"));
        // Each boolean is read with the opposite default, so a missing extra fails the assertion.
        assertFalse(handOver.intent.getBooleanExtra("isCheckBlackList", true));
        assertTrue(handOver.intent.getBooleanExtra("isOfferOtherInfo", false));

        // Result code 101 only shows the signing-failed toast.
        shadowOf(form).receiveResult(handOver.intent, 101, null);
        assertEquals(form.getString(R.string.text_signing_ailed), ShadowToast.getTextOfLatestToast());
        shadowOf(form).receiveResult(handOver.intent, Activity.RESULT_CANCELED, null);
        assertEquals(form.getString(R.string.text_user_termination), ShadowToast.getTextOfLatestToast());
        // Neither the failure nor the cancel result starts anything.
        assertNull(shadowOf(form).peekNextStartedActivity());
        shadowOf(form).receiveResult(handOver.intent, Activity.RESULT_OK, null);
        // An OK result opens the pay-password screen.
        ActivitySetPayPwd_xianmen setPin = SettingsTestSupport.next(form);
        assertEquals("0", setPin.getIntent().getStringExtra("dcType")); // the card type the gateway gave

        // A five-digit PIN is refused on the screen with the hint toast.
        SettingsTestSupport.typePin(setPin, setPin.mSetPwdEdit, "86420");
        SettingsTestSupport.typePin(setPin, setPin.mConfirmPwdEdit, "86420");
        setPin.mBtnNext.performClick();
        assertEquals(setPin.getString(R.string.ppplugin_set_pwd_hint), ShadowToast.getTextOfLatestToast());
        SettingsTestSupport.typePin(setPin, setPin.mSetPwdEdit, "864202");
        SettingsTestSupport.typePin(setPin, setPin.mConfirmPwdEdit, "864202");
        SettingsTestSupport.idle(1000);
        setPin.mBtnNext.performClick();
        SettingsTestSupport.until(setPin::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // The stub gateway stored the six-digit PIN and the real name.
        assertEquals("864202", user.getString("payPassword"));
        assertEquals("王小明", user.getString("realName"));
        // The session now records the identity as valid.
        assertEquals("1", UserSession.qmfUser.identityValidStat);
        SettingsTestSupport.until(() -> "35020319900101123X".equals(UserSession.qmfUser.certNo)); // user info fetched again
        assertEquals("35020319900101123X", UserSession.qmfUser.certNo);

        // The pay-password screen's OK result finishes the form.
        shadowOf(form).receiveResult(new Intent(form, ActivitySetPayPwd_xianmen.class), Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());
        // The status screen's list is looked up again after the result, since the rows are read
        // fresh for the certified check.
        shadowOf(status).receiveResult(opened.intent, Activity.RESULT_OK, null);
        rows = (ListView) status.findViewById(R.id.lv_status_cert);
        SettingsTestSupport.idle(0);
        assertEquals(status.getString(R.string.certified), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sub_name)).getText().toString());
    }
}
