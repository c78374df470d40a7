/*
 * Keeps a most-recent-first list of login phone numbers and a single validate token in private
 * SharedPreferences. init must run first. Until then preferences is null, reads return an empty
 * list or null, and writes do nothing.
 */
package com.fenbetor.ylzpayment.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录记录：登录过的手机号，以及“记住密码”时保存的 手机号========密码========用户ID。
 */
public class SessionStore {

	private static final String SEPARATOR = ",";
	/**
	 * Set only by init, from the application context.
	 */
	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("jkt_sdk_session", Context.MODE_PRIVATE);
	}

	public static List<String> getLoginPhones() {
		List<String> phones = new ArrayList<String>();
		if (preferences != null) {
			// Phones are stored as one comma-joined string. Empty segments, such as the one from
			// the empty default, are skipped.
			for (String phone : preferences.getString("login_phones", "").split(SEPARATOR)) {
				if (!TextUtils.isEmpty(phone)) {
					phones.add(phone);
				}
			}
		}
		return phones;
	}

	public static void addLoginPhone(String phone) {
		if (preferences == null || TextUtils.isEmpty(phone)) {
			return;
		}
		List<String> phones = getLoginPhones();
		// Removing before inserting at the front both deduplicates and reorders: [a, b] with b
		// added becomes [b, a].
		phones.remove(phone);
		phones.add(0, phone);
		// apply updates the in-memory value at once and writes to disk asynchronously.
		preferences.edit().putString("login_phones", TextUtils.join(SEPARATOR, phones)).apply();
	}

	public static String getValidateToken() {
		return preferences == null ? null : preferences.getString("validate_token", null);
	}

	public static void setValidateToken(String token) {
		if (preferences != null) {
			preferences.edit().putString("validate_token", token).apply();
		}
	}
}
