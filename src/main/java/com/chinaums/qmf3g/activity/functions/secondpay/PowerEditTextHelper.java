/*
 * Sets up a PEEditText for password-mode entry with a public key, and releases the field
 * afterwards. setupEditText builds a KeyboardConfig and sizes text and padding as 6 when isZh is
 * set, 3 otherwise. It then initialises the field, sets the key passed through
 * ByteStringEncoder.toHex, and clears any text, in that order.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.graphics.Color;

import com.chinaums.qmf3g.activity.functions.secondpay.util.ByteStringEncoder;
import com.melvitix.powerenter.KeyboardConfig;
import com.melvitix.powerenter.PEEditText;

public class PowerEditTextHelper {
	public static void setupEditText(boolean isZh, String keyboard_Name, PEEditText m_editText, byte[] publicKey, int type , boolean autoShift) {
		// Keyboard configuration of the secure input library
		KeyboardConfig config = new KeyboardConfig();
		config.textColor = Color.BLACK;
		config.minLength = 1;
		config.vibrateOnTouch = true;
		config.enabled = false;
		config.passwordMode = true;
		config.gravity = type;
		config.kbdName = keyboard_Name;
		if (isZh) {
			config.textSize = 6;
			config.padding = 6;
		}
		else {
			config.textSize = 3;
			config.padding = 3;
		}
		if (autoShift)
			config.autoShift = true;
		else
			config.autoShift = false;
		// A null field is skipped, and the built config is then dropped unused.
		if (null != m_editText) {
			m_editText.init(config);
			m_editText.setPublicKeyType(ByteStringEncoder.toHex(publicKey));
			m_editText.clearText();
		}
	}

	public static void clearEditText(PEEditText m_editText) {

		if (null != m_editText) {
			m_editText.release();
		}
	}
}
