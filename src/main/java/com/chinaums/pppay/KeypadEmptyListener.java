/*
 * Implements the security keypad listener with empty bodies, so opening, typing, deleting and
 * closing the keypad cause no action on the set-password screen.
 */
package com.chinaums.pppay;

import com.chinaums.securitykeypad.KeypadListener;

final class KeypadEmptyListener implements KeypadListener {
	final SetPasswordActivity activity;
	
	KeypadEmptyListener(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onOpen() {
	}
	
	@Override
	public final void onInput(int paramInt) {
	}
	
	@Override
	public final void onClose() {
	}
	
	@Override
	public final void onDelete(int paramInt) {
	}
}
