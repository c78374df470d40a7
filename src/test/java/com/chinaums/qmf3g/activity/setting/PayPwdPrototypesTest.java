/*
 * Checks three pay-password screens against their own local behaviour, with no gateway request
 * involved. ActivityModifyPayPwd_xiamen is driven by setting text and tapping complete, reading
 * toasts and toast counts, then its show-password button is pressed and released to watch the
 * fields' input types. ActivityResetPayPwd_xianmen fills six one-digit boxes and advances the
 * looper to watch each box turn into a mask image, and ActivityResetPayPwd is checked only for its
 * layout and back image.
 */
package com.chinaums.qmf3g.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The leftover pay-password screens do what their code does: local checks, six masked boxes, the public layout's back image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PayPwdPrototypesTest {

    @After
    public void signOut() {
        SettingsTestSupport.reset();
    }


    @Test
    public void modifyPayPwdChecksLocallyAndShowsPasswordsWhileHeld() {
        ActivityModifyPayPwd_xiamen screen = Robolectric.buildActivity(ActivityModifyPayPwd_xiamen.class).setup().get();
        screen.mEdt_oldPassWord.setText("112233");
        // Five digits for the new password trigger the short-password toast.
        screen.mEdt_newPassWord.setText("65432");
        tapComplete(screen);
        assertEquals(screen.getString(R.string.pay_tip_passwd_short), ShadowToast.getTextOfLatestToast());
        screen.mEdt_newPassWord.setText("654321");
        // Six digits that differ from the confirmation trigger the mismatch toast.
        screen.mEdt_passwdConfrim.setText("654320");
        tapComplete(screen);
        assertEquals(screen.getString(R.string.register_tip_passvord), ShadowToast.getTextOfLatestToast());
        screen.mEdt_passwdConfrim.setText("654321");
        // Comparing toast counts before and after the tap shows matching passwords produce no
        // toast at all.
        int toasts = ShadowToast.shownToastCount();
        tapComplete(screen);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(screen).getNextStartedActivity()); // sends and opens nothing

        View show = screen.findViewById(R.id.btn_showPassword);
        long now = SystemClock.uptimeMillis();
        // Holding the button down changes the new-password field's input type.
        show.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(144, screen.mEdt_newPassWord.getInputType());
        show.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Releasing the press sets the confirmation field back.
        assertEquals(129, screen.mEdt_passwdConfrim.getInputType());
        show.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        show.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(129, screen.mEdt_newPassWord.getInputType()); // a cancelled press hides them again
    }

    @Test
    public void sixBoxesMaskEachDigitAndNextShowsThePinMasked() {
        ActivityResetPayPwd_xianmen screen = Robolectric.buildActivity(ActivityResetPayPwd_xianmen.class).setup().get();
        int[] boxes = {R.id.edt_pwd1, R.id.edt_pwd2, R.id.edt_pwd3, R.id.edt_pwd4, R.id.edt_pwd5, R.id.edt_pwd6};
        // Each box receives one digit, 1 through 6.
        for (int i = 0; i < 6; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        // Right after typing, the sixth box is still visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edt_pwd6).getVisibility());
        SettingsTestSupport.idle(500);
        // After 500 ms the box is hidden and its mask image shown in its place.
        assertEquals(View.GONE, screen.findViewById(R.id.edt_pwd6).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_pwd6).getVisibility());
        // onKeyDown returns true, so the screen consumes the delete key.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        SettingsTestSupport.idle(1000);
        // After the delete and a second of looper time, next still reports the PIN masked.
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("******", ShadowToast.getTextOfLatestToast()); // the digits are never shown
    }

    @Test
    public void publicLayoutHoldsTheSubclassFieldsAndItsBackImageCloses() throws Exception {
        SettingsTestSupport.signIn(SettingsTestSupport.gateway(), "13800000071", true);
        ActivityResetPayPwd screen = Robolectric.buildActivity(ActivityResetPayPwd.class).setup().get();
        assertTrue(screen.mLayoutTop.getChildCount() > 0); // the subclass's fields sit in the public layout
        // Tapping the public layout's back image finishes the screen.
        screen.mReturnImg.performClick();
        assertTrue(screen.isFinishing());
    }

    private static void tapComplete(ActivityModifyPayPwd_xiamen screen) {
        // Every complete tap is preceded by one second of main-looper time.
        SettingsTestSupport.idle(1000);
        screen.findViewById(R.id.btn_complete).performClick();
    }
}
