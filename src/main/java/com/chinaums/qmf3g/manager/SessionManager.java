/*
 * Singleton that holds session flags and the chosen city. ready starts true and clearReady sets it
 * false. The static accessors read the singleton, so getInstance must be called first. selectCity
 * sets the city and adds it to a history set. getCity returns the selected code, or UserSession's
 * current city code when none is set.
 */
package com.chinaums.qmf3g.manager;

import android.content.Context;

import com.chinaums.qmf3g.app.AppComponent;
import com.chinaums.qmf3g.model.CityCode;
import com.chinaums.opensdk.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class SessionManager implements AppComponent {
	/**
	 * volatile so that a value written on one thread is seen by readers on others.
	 */
	private volatile boolean ready = true;
	private volatile boolean confirmed = false;

	/**
	 * A set, so selecting the same city twice records it once.
	 */
	private Set<String> history = new HashSet<>();

	private String city;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}

		return instance;
	}

	private static void setReady(boolean ready) {
		instance.ready = ready;
	}

	/**
	 * 判断会话是否处于已准备好的状态
	 *
	 * @return 准备好时返回true，否则返回false
	 */
	public static boolean isReady() {
		return instance.ready;
	}

	/**
	 * 清空会话已经准备好的状态
	 */
	public static void clearReady() {
		setReady(false);
	}

	@Override
	public void init(Context context) {

	}

	@Override
	public void destroy() {

	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public void selectCity(String city) {
		setCity(city);
		history.add(city);
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * 获取当前所在城市的代码
	 *
	 * @return 城市代码
	 */
	public String getCity() {
		String selectedCity;
		if (StringUtil.isEmpty(city)) {
			CityCode thisCity = UserSession.getCurrentCity();

			// With no selected city and no current city in UserSession, this returns "".
			selectedCity = thisCity == null ? "" : thisCity.city_code;
		} else {
			selectedCity = city;
		}

		return selectedCity;
	}

	/**
	 * 返回选择过的所有城市代码
	 *
	 * @return 选择过的所有城市
	 */
	public Set<String> getHistory() {
		// Returns the live set, so changes made by callers alter the stored history.
		return history;
	}

	private static SessionManager instance;
}
