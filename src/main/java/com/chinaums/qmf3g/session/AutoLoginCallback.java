/*
 * Wraps a caller's callback for the auto-login request sent by LoginManager.autoLogin. On success
 * it marks the session logged in, parses the raw JSON as a LoginResponse and hands it to
 * LoginManager.handleLoginResponse before passing the response on. On error or timeout, a session
 * that was logged in is ended through logoutAndRedirect and the caller is not told; otherwise the
 * caller's callback receives the failure. In both failure cases the stored auto token is cleared
 * afterwards.
 */
package com.chinaums.qmf3g.session;

import com.chinaums.qmf3g.net.action.LoginAction.LoginResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.base.IRequestCallback;

final class AutoLoginCallback implements IRequestCallback {
	final IRequestCallback callback;

	AutoLoginCallback(IRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(BaseResponse response, String aboutMessage, String contactPhone) {
		if (LoginManager.loggedIn) {
			LoginManager.logoutAndRedirect();
		} else {
			if (callback != null) {
				callback.onError(response, aboutMessage, contactPhone);
			}
		}
		// Runs after either branch; the empty token also resets loggedIn to false.
		LoginManager.setAutoToken("");
	}

	@Override
	public void onSuccess(BaseResponse response) {
		LoginManager.loggedIn = true;
		LoginResponse lr = BaseResponse.fromJsonString(response._rawJson, LoginResponse.class);
		// A null login name means saveLoginPrefs writes no login name, only the token.
		LoginManager.handleLoginResponse(null, lr);

		if (callback != null) {
			callback.onSuccess(response);
		}
	}

	@Override
	public void onTimeOut(BaseResponse response, String aboutMessage, String contactPhone) {
		if (LoginManager.loggedIn) {
			LoginManager.logoutAndRedirect();
		} else {
			if (callback != null) {
				callback.onTimeOut(response, aboutMessage, contactPhone);
			}
		}
		LoginManager.setAutoToken("");
	}
}
