package com.chinaums.qmf3g.activity.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.secondpay.util.ByteStringEncoder;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.open.manager.MyOpenManagerLoader;
import com.chinaums.qmf3g.session.LoginManager;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.melvitix.powerenter.CsiiPowerEnterLib;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEKbdActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The stand-in gateway, a signed-in user, and the waits the settings tests share. */
final class SettingsTestSupport {

    private SettingsTestSupport() {
    }

    private static final java.util.List<GatewayStubServer> STARTED = new java.util.ArrayList<GatewayStubServer>();

    /** The gateway the app signed in to last. */
    private static GatewayStubServer signedIn;

    static GatewayStubServer gateway() throws Exception {
        GatewayStubServer gateway = new GatewayStubServer().start(0);
        STARTED.add(gateway);
        System.setProperty("bcs.open.url", gateway.getBaseUrl());
        MyOpenManagerLoader.initApp(RuntimeEnvironment.getApplication());
        gateway.getStore().pinKey = ByteStringEncoder.toHex(ServerConfig.prodSecret); // prodKey is as blank
        return gateway;
    }

    /** Registers the user with the stand-in and signs the app in as that user. */
    static JSONObject signIn(GatewayStubServer gateway, String mobile, boolean verified) {
        gateway.getStore().addUser(mobile, "secret1");
        JSONObject user = gateway.getStore().findUser(mobile);
        user.put("accountStat", "1");
        user.put("payPassword", "112233");
        if (verified) {
            user.put("identityValidStat", "1");
            user.put("realName", "张三");
            user.put("certType", "01");
            user.put("certNo", "350203199001011234");
            user.put("cardNo", "6222020200112233445");
            user.put("dcType", "0");
        }
        signedIn = gateway;
        HomeTestSupport.autoLogin(gateway, mobile);
        return user;
    }

    /** Signs the app out and stops the gateways started, so that later tests start logged out. */
    static void reset() {
        LoginManager.logout();
        UserSession.qmfUser = null;
        UserSession.xiamenUser = null;
        for (GatewayStubServer gateway : STARTED) {
            gateway.stop();
        }
        STARTED.clear();
    }

    /** Logs the user in again (the auto-login), so that the session holds the user as the gateway has it now. */
    static void refreshSession(JSONObject user) {
        HomeTestSupport.autoLogin(signedIn, user.getString("loginName"));
    }

    /** Taps the row of a list screen and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openRow(Activity from, int listId, int position) {
        ListView list = (ListView) from.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return (T) next(from);
    }

    /** Opens the screen the activity started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clears the field, taps it, types the PIN on the keyboard screen it opens, and closes that with 完成. */
    static void typePin(Activity screen, PEEditText field, String pin) {
        field.clearText();
        ActivityChangePayPwdTest.tap(field, 1, 1);
        idle(150);
        Intent open = shadowOf(screen).getNextStartedActivity();
        PEKbdActivity kbd = Robolectric.buildActivity(PEKbdActivity.class, open).setup().get();
        View surface = ((ViewGroup) ((ViewGroup) kbd.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String name = open.getStringExtra("saEditTextName");
        for (char c : pin.toCharArray()) {
            float[] at = CsiiPowerEnterLib.keyCenter(name, String.valueOf(c));
            ActivityChangePayPwdTest.tap(surface, at[0], at[1]);
        }
        idle(150);
        if (!kbd.isFinishing()) {
            float[] at = CsiiPowerEnterLib.keyCenter(name, "完成");
            ActivityChangePayPwdTest.tap(surface, at[0], at[1]);
            idle(150);
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper while the gateway's threads answer, until the condition holds (20 s at most). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(10);
        }
    }
}
