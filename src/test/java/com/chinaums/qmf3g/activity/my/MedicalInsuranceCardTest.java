/*
 * Checks the medical insurance card screens for a logged-in user with a real name and ID number.
 * It covers the entry screen's real-name prompt, then the binding form, whose button waits for all
 * four fields. One bind with a mismatched ID number is refused and one with the right number
 * succeeds, both through the gateway's mobile/generic/info endpoint. That endpoint's hit count
 * proves each tap sent one request.
 */
package com.chinaums.qmf3g.activity.my;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Medical insurance card: the real-name prompt, and binding the card with all four fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MedicalInsuranceCardTest {

    /**
     * The support class logs a user in for each test; clearing the session here lets the next test
     * class start logged out.
     */
    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    @Test
    public void realNamePromptAndBindingNeedsAllFourFieldsAndTheOwnersName() throws Exception {
        GatewayStubServer gateway = AccountsTestSupport.gateway();
        // Hits are counted from here, after gateway() has logged in, so the final check sees only
        // the two bind requests.
        int sent = gateway.hits("mobile/generic/info");
        AccountsTestSupport.user.put("realName", "陈小鹭");
        AccountsTestSupport.user.put("certNo", "350203199001011234");
        AccountsTestSupport.login();

        // For this user the entry screen shows the real-name prompt and hides the card info; its
        // button starts real-name certification.
        ActivityMedicalInsuranceCard prompt = Robolectric.buildActivity(ActivityMedicalInsuranceCard.class).setup().get();
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.layout_real_name).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.layout_med_ins_info).getVisibility());
        prompt.findViewById(R.id.btn_real_name).performClick();
        assertEquals(ActivityRealNameCertification.class.getName(),
                shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());

        ActivityMedicalInsuranceCardBinding binding = Robolectric.buildActivity(ActivityMedicalInsuranceCardBinding.class).setup().get();
        View bind = binding.findViewById(R.id.btn_bind_med_ins_card);
        ((EditText) binding.findViewById(R.id.et_user_name_med_ins_card)).setText("陈小鹭 ");
        ((EditText) binding.findViewById(R.id.et_id_card_num_med_ins_card)).setText("350203199001011235");
        ((EditText) binding.findViewById(R.id.et_med_ins_card_num)).setText("9903000055556666");
        // Three of the four fields are filled: the name with a trailing space, an ID number one
        // digit off the user's, and a card number.
        idle(0);
        assertFalse(bind.isEnabled()); // password still blank
        ((EditText) binding.findViewById(R.id.et_pwd_med_ins_card)).setText("123456");
        idle(0);
        // The button enables once the password, the fourth field, is filled too.
        assertTrue(bind.isEnabled());

        bind.performClick(); // an ID number that is not the user's
        // The gateway refuses the mismatched ID number, and the screen shows 绑定失败.
        idleUntil(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());

        ((EditText) binding.findViewById(R.id.et_id_card_num_med_ins_card)).setText("350203199001011234");
        idle(0);
        // With the right ID number the same fields succeed, so the trailing space in the name does
        // not stop the binding.
        bind.performClick();
        idleUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound card is the first in the user's stored cards, with bank code 9903 and the
        // typed card number.
        JSONObject card = AccountsTestSupport.user.getJSONArray("cards").getJSONObject(0);
        assertEquals("9903", card.getString("bankCode"));
        assertEquals("9903000055556666", card.getString("bankCardNo"));
        // Each bind tap sent exactly one request to mobile/generic/info, the refused one included.
        assertEquals(sent + 2, gateway.hits("mobile/generic/info"));
    }
}
