/*
 * Runs a stub gateway on a free port, points bcs.open.url at it, calls MyOpenManagerLoader.initApp
 * and clears any session, then goes through three phases. An unknown stored token is dropped and
 * no user is set. A token issued for a real user restores that user through WelcomeActivity and
 * makes the user's id the push alias. Revoking the replacement token makes a direct autoLogin log
 * out, show a toast, drop the token and start the login screen. The until helper advances the main
 * looper and real time together because replies come from the server's own thread.
 */
package com.chinaums.qmf3g.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.chinaums.qmf3g.activity.WelcomeActivity;
import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.open.manager.MyOpenManagerLoader;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start screen logs in with the token an earlier login stored (the mine tab then shows the user, and its
 * login gate lets the user through); an unknown token is dropped; when the
 * gateway no longer knows the token of a logged-in user, the auto-login logs out to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginManagerTest {

    @Test
    public void storedTokenRestoresTheUserAtStartAndARevokedOneLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // start(0) lets the system pick a free port; the resulting base URL is set as a property
        // before initApp is called.
        GatewayStubServer gateway = new GatewayStubServer().start(0);
        System.setProperty("bcs.open.url", gateway.getBaseUrl());
        MyOpenManagerLoader.initApp(app);
        gateway.getStore().addUser("alice71", "secret123");
        String token = gateway.getStore().issueToken("alice71");
        // Logging out and setting the static qmfUser to null clears any session left from earlier
        // code in this JVM.
        LoginManager.logout();
        UserSession.qmfUser = null;

        PrefsHelper.putStringPref(app, "key_auto_token", "unknown");
        // Remember-token is switched on for the start screen's auto-login, and it stays on for the
        // second start below.
        PrefsHelper.putBooleanPref(app, "key_remenber_token", true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The wait ends only when hasAutoToken turns false, so the unknown token must be removed,
        // not merely ignored.
        until(() -> !LoginManager.hasAutoToken());
        assertNull(UserSession.qmfUser);
        assertFalse(LoginManager.isLoggedIn());

        PrefsHelper.putStringPref(app, "key_auto_token", token);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        until(() -> UserSession.qmfUser != null);
        assertEquals("alice71", UserSession.qmfUser.loginName);
        assertTrue(LoginManager.isLoggedIn());
        assertEquals(UserSession.qmfUser.usrsysid, JPushInterface.getAlias());
        assertTrue(LoginManager.hasAutoToken()); // the new token the gateway gave
        HomeTestSupport.mineTabShowsLoggedIn("alice71");

        // The login stored a new token from the gateway, so the one to revoke is read back from
        // prefs rather than taken from the token variable.
        gateway.getStore().revokeToken(PrefsHelper.getStringPref(app, "key_auto_token"));
        // With a null tag and callback, the logout must come from LoginManager itself and not from
        // a caller's handler.
        LoginManager.autoLogin(null, null);
        until(() -> !LoginManager.isLoggedIn());
        assertFalse(UserSession.enabled);
        assertEquals("登录过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.hasAutoToken());
        // Started activities are drained until the login screen appears, since other starts may
        // come before it; that launch must have FLAG_ACTIVITY_NEW_TASK set.
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !ActivityLogin_xiamen.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next != null && (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        gateway.stop();
    }

    /**
     * Polls for up to 20 s of wall time, advancing the paused main looper by 10 ms and sleeping 10
     * ms each round so that both posted tasks and server replies make progress. It returns quietly
     * on timeout and leaves the next assertion to fail.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
