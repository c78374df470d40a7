/*
 * Opens the main screen on its mine tab, follows the login entry to the login screen and tries
 * three name and password pairs. A two-letter name and a seven-character password are each refused
 * with their own tip. A valid pair makes the click throw IllegalStateException with "AES" in its
 * message, and the gateway's info path counts no hits.
 */
package com.chinaums.qmf3g.activity.login;

import static com.chinaums.qmf3g.activity.login.LoginScreens.click;
import static com.chinaums.qmf3g.activity.login.LoginScreens.next;
import static com.chinaums.qmf3g.activity.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Mine tab > log in. The name and password checks run; a valid pair then stops where the password is
 * AES-encrypted with ServerConfig's blank IV and key (hidden literals), before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityLoginXiamenTest {

    @Test
    public void checksNameAndPasswordThenStopsAtTheBlankPasswordKey() throws Exception {
        GatewayStubServer gateway = LoginScreens.gateway();
        gateway.getStore().addUser("alice01", "secret123");
        // The "tab" extra 3 opens the tab that holds the login entry clicked below.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("tab", 3);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, tab).setup().get();
        click(main, R.id.tv_user_info_login);
        ActivityLogin_xiamen login = next(main, ActivityLogin_xiamen.class);

        // The name check fails even though the password would pass.
        type(login, R.id.edt_userName, "al");
        type(login, R.id.edt_passwd, "secret123");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.register_tip_username), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_userName, "alice01");
        // Seven characters are refused as too short, while the nine-character password used below
        // passes.
        type(login, R.id.edt_passwd, "secret1");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.register_tip_passwd_short), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_passwd, "secret123");
        LoginScreens.idle(1000);
        IllegalStateException stop = assertThrows(IllegalStateException.class,
                () -> login.findViewById(R.id.btn_login).performClick());
        assertTrue(stop.getMessage().contains("AES"));
        // Zero hits shows the exception happened before any request was sent.
        assertEquals(0, gateway.hits("mobile/generic/info"));
    }
}
