/*
 * Exercises the change-pay-password screen where each PIN is typed on the secure keyboard activity
 * rather than set as text. The test opens the screen from position 1 of the pay list, types with
 * type, and counts gateway hits to show that five digits are stopped locally while six digits
 * reach the gateway and replace the stored PIN. The static helpers are shared: type taps the
 * field, builds the keyboard activity from the started intent and taps key centres from
 * CsiiPowerEnterLib.keyCenter; tap sends a down/up pair; idle advances the main looper.
 */
package com.chinaums.qmf3g.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.melvitix.powerenter.CsiiPowerEnterLib;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEKbdActivity;
import com.xm.xmsmk.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Settings > account security > change pay password, typed on the secure keyboard, unpacked by the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityChangePayPwdTest {

    @Test
    public void sixDigitPinsReachTheGatewayAndFiveDigitsDoNotSubmit() throws Exception {
        GatewayStubServer gateway = SettingsTestSupport.gateway(); // with the key the screen gives its keyboard
        JSONObject user = SettingsTestSupport.signIn(gateway, "13800000000", true);

        ActivityAccountSecurity security = Robolectric.buildActivity(ActivityAccountSecurity.class).setup().get();
        ListView payRows = (ListView) security.findViewById(R.id.lv_account_pay);
        // Position 1 of the pay list is the row that starts the change screen; its id is passed as
        // the adapter reports it.
        payRows.performItemClick(payRows.getChildAt(1), 1, payRows.getItemIdAtPosition(1));
        // The screen is built from the exact intent the security screen started.
        ActivityChangePayPwd screen = Robolectric
                .buildActivity(ActivityChangePayPwd.class, shadowOf(security).getNextStartedActivity()).setup().get();

        type(screen, screen.etOldPwd, "112233");
        type(screen, screen.etNewPwd, "65432");
        type(screen, screen.etNewPwdConfirm, "65432");
        // The field shows one mask character per digit, so five digits read as five asterisks.
        assertEquals("*****", screen.etNewPwd.getText().toString());
        screen.findViewById(R.id.btn_confirm_pay_pwd).performClick();
        // The 200 ms idle lets the tap's toast be posted before it is read.
        idle(200);
        assertEquals(screen.getString(R.string.pay_tip_passwd_short), ShadowToast.getTextOfLatestToast());
        // Summing both counts proves neither the server-time call nor the submit call happened.
        assertEquals(0, gateway.hits("servertime/now") + gateway.hits("mobile/generic/va"));

        type(screen, screen.etNewPwd, "654321");
        type(screen, screen.etNewPwdConfirm, "654321");
        assertEquals("******", screen.etNewPwd.getText().toString());
        // The plaintext length is still 6 while the visible text is only masks.
        assertEquals(6, screen.etNewPwd.getPlaintextLength());
        screen.findViewById(R.id.btn_confirm_pay_pwd).performClick();
        // At most 2000 rounds of 10 ms looper time plus 10 ms real sleep, so the wait gives up
        // after roughly 40 seconds of wall and looper time combined.
        for (int i = 0; i < 2000 && !screen.isFinishing(); i++) {
            idle(10);
            Thread.sleep(10); // the gateway answers on its own threads
        }
        // Exactly one submit request was made for the six-digit PIN.
        assertEquals(1, gateway.hits("mobile/generic/va"));
        assertEquals("654321", user.getString("payPassword")); // old and new PIN unpacked from the ciphertexts
        assertTrue(screen.isFinishing());
    }

    /** Taps the field, types on the keyboard screen it opens, and closes it (by itself at six digits). */
    static void type(Activity screen, PEEditText field, String pin) {
        // A tap near the field's corner is what starts the keyboard activity.
        tap(field, 1, 1);
        // 150 ms of looper time lets the field start the keyboard before the intent is read.
        idle(150);
        Intent open = shadowOf(screen).getNextStartedActivity();
        PEKbdActivity kbd = Robolectric.buildActivity(PEKbdActivity.class, open).setup().get();
        // Touches go to the first child of the first child of the keyboard's content view, the
        // surface that hit-tests keys.
        View surface = ((ViewGroup) ((ViewGroup) kbd.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The field name carried in the intent is what keyCenter uses to find this keyboard's key
        // positions.
        String name = open.getStringExtra("saEditTextName");
        for (char c : pin.toCharArray()) {
            float[] at = CsiiPowerEnterLib.keyCenter(name, String.valueOf(c));
            tap(surface, at[0], at[1]);
        }
        // Six digits close the keyboard on their own; a shorter PIN needs a tap on the key named
        // by that literal to close it.
        if (pin.length() < 6) {
            float[] at = CsiiPowerEnterLib.keyCenter(name, "完成");
            tap(surface, at[0], at[1]);
        }
        idle(150);
        // Asserting the keyboard is finishing confirms the PIN was handed back to the field.
        assertTrue(kbd.isFinishing());
    }

    static void tap(View view, float x, float y) {
        // Down and up share one timestamp and position, which the view treats as a single tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // idle(0) runs any work the tap posted for the current moment.
        idle(0);
    }

    static void idle(long millis) {
        // idleFor advances Robolectric's main-looper clock by the given time and runs every task
        // that becomes due; zero runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
