package com.chinaums.qmf3g.activity.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.secondpay.util.ByteStringEncoder;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.open.manager.MyOpenManagerLoader;
import com.chinaums.qmf3g.session.LoginManager;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.melvitix.powerenter.CsiiPowerEnterLib;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEKbdActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The stand-in gateway with one logged-in user, for the account and bill screens' tests. */
public final class AccountsTestSupport {

    private static GatewayStubServer server;

    public static JSONObject user;

    private AccountsTestSupport() {
    }

    /** Starts the gateway (once), points the app at it and logs a fresh user in. */
    public static synchronized GatewayStubServer gateway() throws IOException {
        if (server == null) {
            server = new GatewayStubServer().start(0);
        }
        System.setProperty("bcs.open.url", server.getBaseUrl());
        MyOpenManagerLoader.initApp(RuntimeEnvironment.getApplication());
        server.getStore().pinKey = ByteStringEncoder.toHex(ServerConfig.prodSecret);
        String name = "139" + server.getStore().nextId();
        server.getStore().addUser(name, "secret");
        user = server.getStore().findUser(name);
        user.put("payPassword", "112233");
        login();
        return server;
    }

    /** Logs the store's user in, as the app does at start (its token and the auto-login). */
    public static void login() {
        HomeTestSupport.autoLogin(server, user.getString("loginName"));
    }

    /** Logs the user out of the session again, as the next test class expects to start. */
    public static void logout() {
        LoginManager.logout();
        UserSession.qmfUser = null;
        UserSession.xiamenUser = null;
    }

    /** Idles the main looper until the condition holds or 20 s pass (the gateway answers on its own threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(10);
        }
        idle(0);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the PIN field, types on the keyboard screen it opens, and closes it (by itself at six digits). */
    public static void type(Activity screen, PEEditText field, String pin) {
        tap(field, 1, 1);
        idle(150);
        typeOnKeyboard(screen, pin);
    }

    /** Types on the keyboard screen the field has opened, and closes it (by itself at six digits). */
    public static void typeOnKeyboard(Activity screen, String pin) {
        Intent open = shadowOf(screen).getNextStartedActivity();
        PEKbdActivity kbd = Robolectric.buildActivity(PEKbdActivity.class, open).setup().get();
        View surface = ((ViewGroup) ((ViewGroup) kbd.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String name = open.getStringExtra("saEditTextName");
        for (char c : pin.toCharArray()) {
            float[] at = CsiiPowerEnterLib.keyCenter(name, String.valueOf(c));
            tap(surface, at[0], at[1]);
        }
        if (pin.length() < 6) {
            float[] at = CsiiPowerEnterLib.keyCenter(name, "完成");
            tap(surface, at[0], at[1]);
        }
        idle(150);
        assertTrue(kbd.isFinishing());
    }

    /** The screen's title bar (the first child of its root). */
    public static ActivityTitleBar titleBar(Activity screen) {
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        return (ActivityTitleBar) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Clicks the button with this text in the latest dialog. */
    public static void clickDialogButton(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no button " + text, button != null);
        button.performClick();
        idle(0);
    }

    private static View find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }
}
