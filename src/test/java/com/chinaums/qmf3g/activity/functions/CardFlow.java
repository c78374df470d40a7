package com.chinaums.qmf3g.activity.functions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.net.open.manager.MyOpenManagerLoader;
import com.chinaums.qmf3g.session.LoginManager;
import com.chinaums.qmf3g.stub.server.CardActions;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.melvitix.powerenter.CsiiPowerEnterLib;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEKbdActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The stand-in gateway with two banks and a user, and the screen steps the card tests share. */
public final class CardFlow {

    public final GatewayStubServer gateway;
    public final CardActions cards;
    public final JSONObject user;

    public CardFlow(boolean realName) throws Exception {
        gateway = new GatewayStubServer().start(0);
        System.setProperty("bcs.open.url", gateway.getBaseUrl());
        MyOpenManagerLoader.initApp(RuntimeEnvironment.getApplication());
        cards = CardActions.of(gateway.getStore());
        cards.addBank("0102", "工商银行", 1, true, true);
        cards.addBank("0105", "建设银行", 2, true, false);
        cards.addBank("0308", "招商银行", 1, false, true);
        gateway.getStore().addUser("13800000000", "secret");
        user = gateway.getStore().findUser("13800000000");
        user.put("payPassword", "112233");
        if (realName) {
            user.put("identityValidStat", "1");
            user.put("realName", "张三");
            user.put("certNo", "350203199001011234");
        }
        user.put("accountStat", "0");
        login();
    }

    /** Leaves no gateway session behind: the next test class talks to another gateway. */
    public static final class Fresh extends org.junit.rules.ExternalResource {
        @Override
        protected void after() {
            com.chinaums.qmf3g.net.manager.RequestFactory.sessionId = null;
            LoginManager.logout();
        }
    }

    /** Logs the user in as the app does at start, so the session holds the user as the gateway sees it now. */
    public void login() {
        HomeTestSupport.autoLogin(gateway, user.getString("loginName"));
    }

    /** Idles the main looper while the gateway's threads answer, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(10);
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met within 20 s");
    }

    /** Waits until the screen starts another, and gives its intent. */
    public static Intent awaitNext(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the field, types on the keyboard screen it opens, and closes it. */
    public static void type(Activity screen, PEEditText field, String pin) {
        tap(field, 1, 1);
        idle(150);
        typeOnKeyboard(shadowOf(screen).getNextStartedActivity(), pin);
    }

    /** Types on the keyboard screen this intent opens, and closes it. */
    public static void typeOnKeyboard(Intent open, String pin) {
        PEKbdActivity kbd = Robolectric.buildActivity(PEKbdActivity.class, open).setup().get();
        View surface = ((ViewGroup) ((ViewGroup) kbd.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String name = open.getStringExtra("saEditTextName");
        for (char c : pin.toCharArray()) {
            float[] at = CsiiPowerEnterLib.keyCenter(name, String.valueOf(c));
            tap(surface, at[0], at[1]);
        }
        if (!kbd.isFinishing()) {
            float[] at = CsiiPowerEnterLib.keyCenter(name, "完成");
            tap(surface, at[0], at[1]);
        }
        idle(150);
        assertTrue(kbd.isFinishing());
    }

    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
