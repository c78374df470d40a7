package com.chinaums.qmf3g.activity.functions.secondpay;

import android.graphics.Color;

import com.chinaums.qmf3g.activity.functions.secondpay.util.ByteStringEncoder;
import com.melvitix.powerenter.PEEditText;

public class PowerEditTextHelper {
	/**
	 * The keyboard settings depend only on isZh, type, keyboard_Name and autoShift. A null
	 * m_editText skips both applying them and encoding the key.
	 */
	public static void setupEditText(boolean isZh, String keyboard_Name, PEEditText m_editText, byte[] publicKey, int type , boolean autoShift) {
		// Keyboard configuration of the secure input library
		com.melvitix.powerenter.d config = new com.melvitix.powerenter.d();
		config.b = Color.BLACK;
		config.n = 1;
		config.i = true;
		config.h = false;
		config.k = true;
		config.g = type;
		config.a = keyboard_Name;
		if (isZh) {
			config.e = 6;
			config.f = 6;
		}
		else {
			config.e = 3;
			config.f = 3;
		}
		if (autoShift)
			config.l = true;
		else
			config.l = false;
		if (null != m_editText) {
			m_editText.a(config);
			m_editText.b(ByteStringEncoder.encode(publicKey));
			m_editText.d();
		}
	}

	/**
	 * A null edit text is ignored.
	 */
	public static void clearEditText(PEEditText m_editText) {

		if (null != m_editText) {
			m_editText.a();
		}
	}
}
