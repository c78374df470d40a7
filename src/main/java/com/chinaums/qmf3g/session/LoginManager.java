/*
 * Holds the app-wide login state as a static flag and moves it through login, auto-login and
 * logout. A successful login goes through handleLoginResponse, which fills UserSession, stores the
 * token and the serialized user info in preferences, resets both shop sort preferences and sets
 * the user id as the JPush alias. The token stored under key_auto_token drives canAutoLogin and
 * autoLogin. setAutoToken with an empty value, logout and a failed auto-login in AutoLoginCallback
 * all clear it. logoutAndRedirect ends the session, finishes the app's activities and opens the
 * login screen in a new task.
 */
package com.chinaums.qmf3g.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.model.ShopSortType;
import com.chinaums.qmf3g.model.XiamenUserInfoBean;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.AutoLoginAction.AutoLoginRequest;
import com.chinaums.qmf3g.net.action.LoginAction.LoginResponse;
import com.chinaums.qmf3g.net.base.IRequestCallback;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.net.open.manager.BizResourcesLoader;
import com.chinaums.qmf3g.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {

	private static LoginManager instance = null;

	/**
	 * Package-private so AutoLoginCallback can read and set it; it lives only in memory and is
	 * false at each process start.
	 */
	static boolean loggedIn = false;

	/**
	 * Sends the saved token as an AutoLoginRequest; AutoLoginCallback handles the result and then
	 * forwards it to user.
	 */
	public static void autoLogin(RequestTag tag, IRequestCallback user) {
		AutoLoginRequest req = new AutoLoginRequest();
		req.token = PrefsHelper.getStringPref(MyApplication.getAppContext(), "key_auto_token");

		RequestLauncher.doRequest(req, tag, new AutoLoginCallback(user));

	}

	public static void setAutoToken(String token) {
		PrefsHelper.putStringPref(MyApplication.getAppContext(), "key_auto_token", token);
		// The flag follows the token: an empty string marks the session logged out in memory, and
		// any other value marks it logged in.
		if (TextUtils.isEmpty(token)) {
			loggedIn = false;
		} else {
			loggedIn = true;
		}
	}

	public static void handleLoginResponse(String loginName, LoginResponse response) {
		loggedIn = true;

		// response.userInfo becomes the session user itself, so it must be non-null; its
		// identifyState and isQuestionExist are then blanked.
		UserSession.qmfUser = response.userInfo;
		UserSession.qmfUser.identifyState = "";
		UserSession.qmfUser.isQuestionExist = "";
		UserSession.xiamenUser = new XiamenUserInfoBean();
		UserSession.xiamenUser.userName = response.userInfo.loginName;
		UserSession.enabled = true;
		// Token and login name are written only when the user info has a mobile number; without
		// one, no token is saved by this call.
		if (response.userInfo.mobile != null) {
			saveLoginPrefs(loginName, response.token);
		}
		saveUserInfo(GsonHolder.GSON.toJson(response.userInfo));

		PrefsHelper.getAndIncrementTimes(MyApplication.getInstance());
		BizResourcesLoader.getInstance().init(MyApplication.getInstance());
		// Both sort preferences are reset to intelligent sort on every login.
		PrefsHelper.putStringPref(MyApplication.getInstance(), "sortTpe_all", ShopSortType.SORT_INTELLIGENT.name);
		PrefsHelper.putStringPref(MyApplication.getInstance(), "sortTpe_category", ShopSortType.SORT_INTELLIGENT.name);

		// Must run after UserSession.qmfUser is set, because the alias is read from it.
		setJpushAlias();

	}

	/**
	 * Writes the token and, when given, the login name in one call, then sets the remember flag
	 * that canAutoLogin also requires.
	 */
	private static void saveLoginPrefs(String loginName, String token) {
		Map<String, String> prefs = new HashMap<String, String>();
		prefs.put("key_auto_token", token);
		if (!TextUtils.isEmpty(loginName))
			prefs.put("key_login_name", loginName);

		PrefsHelper.putAllPrefs(MyApplication.getInstance(), prefs);
		PrefsHelper.putBooleanPref(MyApplication.getInstance(), "key_remenber_token", true);
	}

	/** 登录后保存自动登录 token 与用户信息 */
	public static void saveLoginInfo(String loginName, LoginResponse response) {
		// Unlike handleLoginResponse, this leaves UserSession untouched and saves the token
		// whether or not a mobile number is present.
		loggedIn = true;
		saveLoginPrefs(loginName, response.token);
		saveUserInfo(GsonHolder.GSON.toJson(response.userInfo));
	}

	/** 本地存有自动登录 token 且用户选择了记住登录 */
	public static boolean canAutoLogin() {
		return hasAutoToken() && PrefsHelper.getBooleanPref(MyApplication.getAppContext(), "key_remenber_token");
	}

	/** 已登录时安全连接建立失败：登录态不再可信，退出并回到登录页 */
	public static void onSecureConnectionFailed() {
		logoutAndRedirect();
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void logout() {
		// Clears the in-memory state, the selected city, the remember flag and the token; the
		// saved login name and user info are left as they are, and no screen is shown.
		loggedIn = false;
		UserSession.enabled = false;
		UserSession.setSelectedCity(null);

		PrefsHelper.putBooleanPref(MyApplication.getInstance(), "key_remenber_token", false);
		PrefsHelper.putStringPref(MyApplication.getAppContext(), "key_auto_token", "");
	}

	private static void saveUserInfo(String userInfo) {
		// The user info JSON is kept in its own preferences file; commit writes it synchronously.
		SharedPreferences preferences = QmfCommonUtils.getPreferences("key_userInfo");
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("userInfo", userInfo);
		edit.commit();
	}

	public static boolean hasAutoToken() {
		return !TextUtils.isEmpty(PrefsHelper.getStringPref(MyApplication.getAppContext(), "key_auto_token"));
	}

	public static void logoutAndRedirect() {
		loggedIn = false;
		UserSession.enabled = false;
		final Context context = MyApplication.getInstance();
		DialogUtils.showToast(context, "登录过期,请重新登录");

		MyApplication.getInstance().finishAllActivities();
		Intent intent = new Intent(context, ActivityLogin_xiamen.class);
		// NEW_TASK is needed because the login screen is started from the application context, not
		// from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	private static void setJpushAlias() {
		final String alias = UserSession.qmfUser.usrsysid;
		// The alias is set only when usrsysid passes isValidUsername; otherwise no alias call is
		// made.
		if (QmfCommonUtils.isValidUsername(alias)) {
			JPushInterface.setAlias(MyApplication.getAppContext(), alias, new AliasCallback());
		}
	}
}
