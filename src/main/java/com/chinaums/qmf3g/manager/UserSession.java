/*
 * Holds process-wide login and city state in static fields. The current city is the manually
 * selected one, else the located one, else the default; setSelectedCity updates memory and also
 * persists through CityCode. The selected and default cities are loaded once, when the class
 * initializes.
 */
package com.chinaums.qmf3g.manager;

import com.chinaums.qmf3g.model.CityCode;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.model.XiamenUserInfoBean;

public class UserSession {
	public static boolean enabled = false;
	public static CityCode locatedCity; //定位城市
	private static CityCode selectedCity = CityCode.getSelectedCity(); //手动选择城市
	private static CityCode defaultCity = CityCode.getDefaultCity(); //默认城市
	public static QmfUserInfoBean qmfUser;
	public static XiamenUserInfoBean xiamenUser;

	public static CityCode getCurrentCity() {
		return selectedCity != null ?
				selectedCity :
				locatedCity != null ?
						locatedCity : defaultCity;
	}

	public static void setSelectedCity(CityCode cityCode) {
		selectedCity = cityCode;
		CityCode.saveSelectedCity(cityCode);
	}

	/**
	 * 定位城市没有获取到，而且用户没有手动选择
	 * @return
	 */
	public static boolean isCityUnset() {
		return (locatedCity == null) && (selectedCity == null);
	}
}
