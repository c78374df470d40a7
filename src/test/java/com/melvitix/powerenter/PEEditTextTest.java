/*
 * Drives a PEEditText end to end: it configures the field, opens its keyboard screen, types six
 * digits by touching key centres, and then decrypts the result. The keyboard is a separate
 * PEKbdActivity, started from the host and built from the intent the host records. Touches go
 * straight to the keyboard's drawing surface, and each one is followed by idling the main looper
 * so the field updates. A broadcast receiver on the host collects the keyboard's status messages.
 * The checks cover masking, the length count, the self-close at six digits, and a ciphertext that
 * unpacks only with the same key, factor and timestamp.
 */
package com.melvitix.powerenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Types a PIN on the secure keyboard screen into a PEEditText and unpacks its ciphertext. */
@RunWith(RobolectricTestRunner.class)
public class PEEditTextTest {

	/**
	 * KEY goes to setPublicKeyType and, together with FACTOR and TS, to unpackPin; TS is the
	 * timestamp the ciphertext is requested with.
	 */
	static final String KEY = "00112233445566778899AABBCCDDEEFF", FACTOR = "6222021234567890", TS = "20240102030405";

	@Test
	public void sixDigitPinIsMaskedCompleteAndUnpacks() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PEEditText pe = new PEEditText(host);
		host.setContentView(pe);
		final List<String> infos = new ArrayList<String>();
		// Collects the PEKbdInfo extra of each keyboard broadcast so the test can check that
		// StartInfo, kbdchanged and CloseInfo were all sent.
		host.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				infos.add(intent.getStringExtra("PEKbdInfo"));
			}
		}, new IntentFilter("com.melvitix.powerenter.action.Send_msg"));

		// the same settings as PasswordInputHelper.setupSecureInput(true, ...)
		KeyboardConfig kc = new KeyboardConfig();
		kc.kbdName = "PEEditTextTestpassword";
		kc.minLength = 1;
		kc.vibrateOnTouch = true;
		kc.enabled = false;
		kc.passwordMode = true;
		kc.gravity = 9;
		kc.textSize = 6;
		kc.padding = 6;
		// init takes the config before the key and factor are set; clearText empties the field
		// before typing starts.
		pe.init(kc);
		pe.setPublicKeyType(KEY);
		pe.clearText();
		pe.setEncryptFactor(FACTOR);

		pe.openKeyboard();
		// openKeyboard starts PEKbdActivity through the host; the intent is taken from the host's
		// shadow and used to build the keyboard screen.
		Intent open = shadowOf(host).getNextStartedActivity();
		PEKbdActivity kbd = Robolectric.buildActivity(PEKbdActivity.class, open).setup().get();
		// The key surface is the first child of the first child of the content frame, and touches
		// are dispatched to it directly.
		View surface = ((ViewGroup) ((ViewGroup) kbd.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);

		for (char c : "12345".toCharArray())
			press(surface, kc.kbdName, String.valueOf(c));
		assertEquals("*****", pe.getText().toString());
		assertEquals(5, pe.getPlaintextLength());
		// With five digits the ciphertext is still empty; it appears only once the sixth is typed.
		assertEquals("", pe.getCiphertext(TS)); // not complete
		assertTrue(!kbd.isFinishing());

		press(surface, kc.kbdName, "6");
		// Advances delayed main-looper work by 150 ms so the keyboard's close after the sixth
		// digit has happened before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals("******", pe.getText().toString());
		assertEquals(6, pe.getPlaintextLength());
		assertTrue(kbd.isFinishing()); // closes itself at the maximum length
		assertTrue(infos.contains("StartInfo") && infos.contains("kbdchanged") && infos.contains("CloseInfo"));

		String cipher = pe.getCiphertext(TS);
		assertTrue(cipher.matches("[0-9A-F]+") && !cipher.contains("123456"));
		assertEquals("123456", CsiiPowerEnterLib.unpackPin(cipher, KEY, FACTOR, TS));
		// A timestamp that differs only in its last digit must not unpack, so TS is bound into the
		// ciphertext.
		assertNull(CsiiPowerEnterLib.unpackPin(cipher, KEY, FACTOR, "20240102030406"));
	}

	/**
	 * Presses a key at the centre keyCenter gives: a down and an up at the same point and time,
	 * then idles the main looper so the key reaches the field.
	 */
	static void press(View surface, String kbdName, String key) {
		float[] at = CsiiPowerEnterLib.keyCenter(kbdName, key);
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
