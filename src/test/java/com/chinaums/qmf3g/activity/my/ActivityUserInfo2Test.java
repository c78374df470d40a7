package com.chinaums.qmf3g.activity.my;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.chinaums.qmf3g.activity.WelcomeActivity;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.UserSession;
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

/** Mine tab > account info > nickname and gender, through the stand-in gateway, kept there for the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityUserInfo2Test {

    /**
     * The support class logs a user in for each test; clearing the session here lets the next test
     * class start logged out.
     */
    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    @Test
    public void nicknameAndGenderChangeFromTheMineTabAndBlankNicknameIsRefused() throws Exception {
        GatewayStubServer gateway = AccountsTestSupport.gateway(); // logged in with its token: the gateway knows the user on this device
        // Tab 3 opens ActivityMain on the mine tab, whose layout_login row leads to the account
        // info screen.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("tab", 3);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, tab).setup().get();
        idle(0);
        main.findViewById(R.id.layout_login).performClick();
        ActivityUserInfo2 info = Robolectric
                .buildActivity(ActivityUserInfo2.class, shadowOf(main).getNextStartedActivity()).setup().get();

        ListView infoRows = (ListView) info.findViewById(R.id.lv_user_info);
        infoRows.performItemClick(infoRows.getChildAt(0), 0, 0);
        ActivityModifyNickName nick = Robolectric
                .buildActivity(ActivityModifyNickName.class, shadowOf(info).getNextStartedActivity()).setup().get();
        EditText field = (EditText) nick.findViewById(R.id.et_nickName);
        // A nickname of spaces only must be refused on the screen itself: the toast appears and
        // the modify endpoint gets no hit.
        field.setText("   ");
        nick.saveMenuText.performClick();
        idle(100);
        assertEquals(nick.getString(R.string.nickname_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, gateway.hits("user/cp/nickname/modify"));

        field.setText("小鹭");
        nick.saveMenuText.performClick();
        // The valid nickname goes through the gateway on its own thread. The screen finishes only
        // after the answer, and the session's user then carries the new name.
        idleUntil(nick::isFinishing);
        assertTrue(nick.isFinishing());
        assertEquals("小鹭", UserSession.qmfUser.nickname);

        ListView sexRows = (ListView) info.findViewById(R.id.lv_user_sex);
        sexRows.performItemClick(sexRows.getChildAt(0), 0, 0);
        ActivityModifyGender gender = Robolectric
                .buildActivity(ActivityModifyGender.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ListView genders = (ListView) gender.findViewById(R.id.lv_gender);
        // Row 1 of the gender list is expected to leave gender "0" in the session.
        genders.performItemClick(genders.getChildAt(1), 1, 1);
        idleUntil(gender::isFinishing);
        assertTrue(gender.isFinishing());
        assertEquals("0", UserSession.qmfUser.gender);
        // The info screen stays open under both edit screens.
        assertFalse(info.isFinishing());

        // the app started again logs in with its token: the gateway kept both
        UserSession.qmfUser = null;
        // Clearing the session and building the welcome screen repeats an app start that logs in
        // with the saved token, so the gender read back comes from the gateway, not from memory.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idleUntil(() -> UserSession.qmfUser != null);
        assertEquals("0", UserSession.qmfUser.gender);
        ActivityUserInfo2 again = Robolectric.buildActivity(ActivityUserInfo2.class).setup().get();
        ListView rows = (ListView) again.findViewById(R.id.lv_user_info);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ActivityModifyNickName shown = Robolectric
                .buildActivity(ActivityModifyNickName.class, shadowOf(again).getNextStartedActivity()).setup().get();
        // A fresh info screen opens the nickname editor prefilled with the name the gateway kept.
        assertEquals("小鹭", ((EditText) shown.findViewById(R.id.et_nickName)).getText().toString());
    }
}
