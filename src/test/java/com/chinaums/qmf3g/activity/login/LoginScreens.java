package com.chinaums.qmf3g.activity.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.qmf3g.net.open.manager.MyOpenManagerLoader;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.chinaums.qmf3g.stub.server.LoginActions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The stand-in gateway for the account screens' tests, and typing, tapping and waiting on those screens. */
final class LoginScreens {

    static GatewayStubServer server;

    private LoginScreens() {
    }

    /** A fresh gateway for each test (its counts and store start empty). */
    static synchronized GatewayStubServer gateway() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new GatewayStubServer().start(0);
        System.setProperty("bcs.open.url", server.getBaseUrl());
        MyOpenManagerLoader.initApp(RuntimeEnvironment.getApplication());
        return server;
    }

    static LoginActions accounts() {
        return LoginActions.of(server);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle(0);
    }

    /** Clicks the view a second after the last click (the screens drop double clicks). */
    static void click(Activity screen, int id) {
        idle(1000);
        screen.findViewById(id).performClick();
        idle(0);
    }

    /** Idles the main looper while the gateway answers on its own threads, until the condition holds (20 s at most). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(10);
        }
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!press(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError("no button " + text + " in the dialog");
        }
        idle(0);
    }

    private static boolean press(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds the screen that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
