/*
 * Follows the status-certification screen into the citizen-account screen for a certified and an
 * uncertified user. For the certified user it reads the masked account details from the list rows,
 * checks the state text and button label, opens the freeze dialog, then marks the stub user frozen
 * and builds a new screen to see the frozen wording. For the uncertified user it waits for the
 * prompt layout and checks that the button starts real-name certification. The sub helper reads a
 * row's tv_sub_name text.
 */
package com.chinaums.qmf3g.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.chinaums.qmf3g.view.dialog.XiamenDialog;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings > status certification: real-name state, and the citizen account with its freeze state (CitizenCardQueryAccountInfoAction). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityCitizenAccountTest {

    @After
    public void signOut() {
        SettingsTestSupport.reset();
    }


    @Test
    public void certifiedUserSeesMaskedAccountUsableThenFrozen() throws Exception {
        GatewayStubServer gateway = SettingsTestSupport.gateway();
        JSONObject user = SettingsTestSupport.signIn(gateway, "13800000061", true);
        ActivitySetting2 settings = Robolectric.buildActivity(ActivitySetting2.class).setup().get();
        // Row 0 of the settings list opens the status-certification screen.
        ActivityStatusCertification status = SettingsTestSupport.openRow(settings, R.id.lv_setting, 0);
        ListView rows = (ListView) status.findViewById(R.id.lv_status_cert);
        // Row 0 of the status list reports the certified state.
        assertEquals(status.getString(R.string.certified), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sub_name)).getText().toString());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertNull(shadowOf(status).peekNextStartedActivity()); // certified: nothing to open

        // Row 1 opens the citizen-account screen.
        ActivityCitizenAccount account = SettingsTestSupport.openRow(status, R.id.lv_status_cert, 1);
        TextView state = (TextView) account.findViewById(R.id.tv_account_state);
        // The state text is filled only after the account query answers, so the test polls for
        // non-empty text.
        SettingsTestSupport.until(() -> state.getText().length() > 0);
        assertEquals(account.getString(R.string.account_use_prompt), state.getText().toString());
        assertEquals(account.getString(R.string.freeze_account), ((TextView) account.findViewById(R.id.btn_applies_immediately)).getText().toString());
        // The prompt layout stays hidden for a certified user.
        assertEquals(View.GONE, account.findViewById(R.id.layout_account_prompt).getVisibility());
        ListView info = (ListView) account.findViewById(R.id.lv_citizen_account);
        assertEquals("*三", sub(info, 0));
        // For 13800000061 the first three and last four digits are kept and the middle four
        // masked.
        assertEquals("138****0061", sub(info, 1));
        // The certificate number keeps only its first and last characters, with 16 masks between
        // them.
        assertEquals("3****************4", sub(info, 2));
        account.findViewById(R.id.btn_applies_immediately).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof XiamenDialog);
        assertTrue(dialog.isShowing());
        // The freeze dialog is a XiamenDialog that cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());

        // The blacklist field is set on the stub record, and a fresh screen queries again and
        // shows the frozen state and the unfreeze label.
        user.put("blackListInfo", "司法冻结");
        ActivityCitizenAccount frozen = Robolectric.buildActivity(ActivityCitizenAccount.class).setup().get();
        TextView frozenState = (TextView) frozen.findViewById(R.id.tv_account_state);
        SettingsTestSupport.until(() -> frozenState.getText().length() > 0);
        assertEquals(frozen.getString(R.string.account_freeze_prompt), frozenState.getText().toString());
        assertEquals(frozen.getString(R.string.relieve_freeze), ((TextView) frozen.findViewById(R.id.btn_applies_immediately)).getText().toString());
    }

    @Test
    public void uncertifiedUserIsPromptedAndSentToRealName() throws Exception {
        GatewayStubServer gateway = SettingsTestSupport.gateway();
        SettingsTestSupport.signIn(gateway, "13800000062", false);
        ActivityCitizenAccount account = Robolectric.buildActivity(ActivityCitizenAccount.class).setup().get();
        // Polls for both conditions together, since the visibility changes arrive with the account
        // query.
        SettingsTestSupport.until(() -> account.findViewById(R.id.layout_account_prompt).getVisibility() == View.VISIBLE
                && account.findViewById(R.id.layout_user_info).getVisibility() == View.GONE);
        assertEquals(View.GONE, account.findViewById(R.id.layout_user_info).getVisibility());
        account.findViewById(R.id.btn_applies_immediately).performClick();
        // The button starts ActivityRealNameCertification for a user who is not certified.
        assertEquals(ActivityRealNameCertification.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    private static String sub(ListView list, int row) {
        // getChildAt counts laid-out children, so row indexes assume the rows are on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_sub_name)).getText().toString();
    }
}
