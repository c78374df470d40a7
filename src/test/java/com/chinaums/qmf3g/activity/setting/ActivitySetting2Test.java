/*
 * Checks the settings screen reached from the Mine tab for a signed-in and a signed-out user. The
 * first test writes a cache file, rebuilds the screen so the size row includes it, clears the
 * cache through the confirm dialog and then logs out, checking the login intent and the cleared
 * session. The second test starts signed out: a row needing login starts the login screen for
 * result, and an OK result after signing in enables the logout button.
 */
package com.chinaums.qmf3g.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.session.LoginManager;
import com.xm.xmsmk.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine tab > settings: rows, clear cache, logout; a logged-out user is sent to login first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivitySetting2Test {

    @After
    public void signOut() {
        SettingsTestSupport.reset();
    }


    @Test
    public void clearCacheThenLogoutOpensLoginWithLogoutExtra() throws Exception {
        SettingsTestSupport.signIn(SettingsTestSupport.gateway(), "13800000081", false);
        ActivitySetting2 screen = Robolectric.buildActivity(ActivitySetting2.class).setup().get();
        // A 3 KB file under the app cache directory makes the cache-size row show a known amount.
        File cached = new File(screen.getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        // try-with-resources closes the stream so the file is complete before its size is counted.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        // The screen is built again so the size row is computed with the new file present.
        screen = Robolectric.buildActivity(ActivitySetting2.class).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.lv_setting);
        // The settings list has four rows.
        assertEquals(4, rows.getCount());
        assertTrue(((TextView) rows.getChildAt(2).findViewById(R.id.tv_sub_name)).getText().toString().matches("3\\.\\d\\dK")); // 3 KB and what the app cached (the login's answer among it)
        assertTrue(screen.findViewById(R.id.btn_logout).isEnabled());

        // Row 2 is the cache row; confirming the dialog deletes the file and the row reads 0M.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        SettingsTestSupport.idle(0);
        assertFalse(cached.exists());
        assertEquals("0M", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_sub_name)).getText().toString());

        screen.findViewById(R.id.btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.confirm_to_exit_the_pay),
                ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        // Confirming logout starts the login screen carrying the "logout" extra.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityLogin_xiamen.class.getName(), login.getComponent().getClassName());
        assertEquals("logout", login.getStringExtra("logout"));
        assertFalse(UserSession.enabled);
        // The session is disabled and no auto-login token remains.
        assertFalse(LoginManager.hasAutoToken());
        assertTrue(MyApplication.getInstance().isDebug);
    }

    @Test
    public void loggedOutUserGoesToLoginFirstButAboutOpens() throws Exception {
        ActivitySetting2 screen = Robolectric.buildActivity(ActivitySetting2.class).setup().get();
        // With no user signed in the logout button is disabled.
        assertFalse(screen.findViewById(R.id.btn_logout).isEnabled());
        ListView rows = (ListView) screen.findViewById(R.id.lv_setting);

        // Row 1 needs login: a signed-out tap shows the logged-off toast and starts login for
        // result.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(screen.getString(R.string.logged_off_tip), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ActivityLogin_xiamen.class.getName(), login.intent.getComponent().getClassName());

        SettingsTestSupport.signIn(SettingsTestSupport.gateway(), "13800000082", false); // the login screen signed in
        // An OK result makes the screen re-check the session and enable logout.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(screen.findViewById(R.id.btn_logout).isEnabled());

        // Row 3 starts ActivityAbout2.
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        assertEquals(ActivityAbout2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
