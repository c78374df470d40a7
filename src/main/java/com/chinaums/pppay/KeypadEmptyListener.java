package com.chinaums.pppay;

import com.chinaums.securitykeypad.KeypadListener;

/**
 * Keypad events need no handling on this page, so every method is empty.
 */
final class KeypadEmptyListener implements KeypadListener {
	final SetPasswordActivity activity;
	
	KeypadEmptyListener(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onKeypadShow() {
	}
	
	@Override
	public final void onKeyInput(int paramInt) {
	}
	
	@Override
	public final void onKeypadHide() {
	}
	
	@Override
	public final void onKeyDelete(int paramInt) {
	}
}
