/*
 * Turns a pack's params JSON into a string map, writes placeholders such as "#cpUser.token#" in
 * place of user-identity values, and serializes the map back to JSON. prepareParams is the shared
 * step: a few biz codes get a fixed set of keys added, while for any other code only identity keys
 * already present are overwritten. buildParamsJson and buildParamsJsonAndTrack wrap it.
 * mergeParams applies the same overwrite to pack params merged with extra values.
 */
package com.chinaums.qmf3g.manager;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.common.cons.Location;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class RequestParamBuilder {

	public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	/**
	 * Gives the same result as buildParamsJson and also fires an analytics event named by the
	 * "userStatistiscEventId" value when that key is present.
	 */
	public static String buildParamsJsonAndTrack(Context context, BasePack bizPack) {
		String mergedParams = null;
		if (bizPack != null) {
			Map<String, String> param = prepareParams(bizPack);
			if (param != null) {
				if (param.containsKey("userStatistiscEventId")) {
					Analytics.onEvent(context, param.get("userStatistiscEventId"));
				}
				mergedParams = gson.toJson(param);
			}
		}

		return mergedParams;
	}


	public static String buildParamsJson(BasePack bizPack) {
		String mergedParams = null;
		if (bizPack != null) {
			Map<String, String> param = prepareParams(bizPack);
			if (param != null) {
				mergedParams = gson.toJson(param);
			}
		}

		return mergedParams;
	}

	public static String mergeParams(BasePack bizPack, Map<String, String> lastParams) {

		String paramsJsonString = bizPack.getParams();
		// Absent or empty params JSON parses to null and is replaced by an empty map.
		Map<String, String> paramsMap = gson.fromJson(paramsJsonString, new ParamMapType().getType());
		if (paramsMap == null) {
			paramsMap = new HashMap<>();
		}
		// lastParams override pack values. Example: pack {"mobile":"1","a":"x"} with {"a":"y"}
		// gives {"mobile":"#umsUser.mobile#","a":"y"}.
		paramsMap.putAll(lastParams);

		if (paramsMap.containsKey("token")) {
			paramsMap.put("token", "#cpUser.token#");
		}
		if (paramsMap.containsKey("mobile")) {
			paramsMap.put("mobile", "#umsUser.mobile#");
		}
		if (paramsMap.containsKey("name")) {
			paramsMap.put("name", "#umsUser.name#");
		}
		if (paramsMap.containsKey("userID")) {
			paramsMap.put("userID", "#umsUser.userSysId#");
		}
		if (paramsMap.containsKey("sourceAppSysId")) {
			paramsMap.put("sourceAppSysId", "<source-app-sys-id>");
		}
		if (paramsMap.containsKey("sourceAppToken")) {
			paramsMap.put("sourceAppToken", "#cpUser.token#");
		}

		return gson.toJson(paramsMap);
	}

	/**
	 * bizPack must be non-null. For the five named codes the params JSON must also parse to a map,
	 * since those branches write without a null check.
	 */
	public static Map<String, String> prepareParams(BasePack bizPack) {
		String bizCode = bizPack.getCode();
		String paramsJson = bizPack.getParams();

		Map<String, String> requestParam = gson.fromJson(paramsJson, new RequestMapType().getType());
		if (TextUtils.equals(bizCode, "BIZ_NATIONAL_9588")) {
			requestParam.put("token", "#cpUser.token#");
			requestParam.put("mobile", "#umsUser.mobile#");
			requestParam.put("name", "#umsUser.name#");
			requestParam.put("userID", "#umsUser.userSysId#");
			requestParam.put("isFullscreen", "false");
			// Needs UserSession.getCurrentCity() to return a city.
			requestParam.put("location", UserSession.getCurrentCity().city_code);
			requestParam.put("sourceAppSysId", "<source-app-sys-id>");
			requestParam.put("sourceAppToken", "#cpUser.token#");
		} else if (TextUtils.equals(bizCode, "BIZ_NATIONAL_DHJT_MY_SENDS")) {
			requestParam.put("customerId", UserSession.qmfUser.usrsysid);
		} else if (TextUtils.equals(bizCode, "BIZ_NATIONAL_INTEGRAL")) {
			requestParam.put("userCode", UserSession.qmfUser.usrsysid);
			requestParam.put("acctCode", UserSession.qmfUser.accountNo);
			Location location = LocationManager2.getLastLocation();//利用百度定位，获取经纬度
			if (location != null) {
				// Coordinates are written as Java double strings taken from the last stored
				// location.
				requestParam.put("longitude", String.valueOf(location.longitude));
				requestParam.put("latitude", String.valueOf(location.latitude));
			}
		} else if (TextUtils.equals(bizCode, "BIZ-NATIONAL-H5-HAITAO")) {
			requestParam.put("token", "#cpUser.token#");
			requestParam.put("mobile", "#umsUser.mobile#");
			requestParam.put("name", "#umsUser.name#");
			requestParam.put("userID", "#umsUser.userSysId#");
			requestParam.put("sourceAppSysId", "<source-app-sys-id>");
			requestParam.put("sourceAppToken", "#cpUser.token#");
		} else if (TextUtils.equals(bizCode, "BIZ-NATIONAL-H5-YYTW")) {
			requestParam.put("mobile", "#umsUser.mobile#");
			requestParam.put("name", "#umsUser.name#");
			requestParam.put("userID", "#umsUser.userSysId#");
			requestParam.put("sourceAppSysId", "<source-app-sys-id>");
			requestParam.put("sourceAppToken", "#cpUser.token#");
		} else if (TextUtils.equals(bizCode, "BIZ-NATIONAL-H5-REMAI")) {
			requestParam.put("mobile", "#umsUser.mobile#");
			requestParam.put("name", "#umsUser.name#");
			requestParam.put("userID", "#umsUser.userSysId#");
			requestParam.put("sourceAppSysId", "<source-app-sys-id>");
			requestParam.put("sourceAppToken", "#cpUser.token#");
		} else if (requestParam != null) {

			if (requestParam.containsKey("token")) {
				requestParam.put("token", "#cpUser.token#");
			}
			if (requestParam.containsKey("mobile")) {
				requestParam.put("mobile", "#umsUser.mobile#");
			}
			if (requestParam.containsKey("name")) {
				requestParam.put("name", "#umsUser.name#");
			}
			if (requestParam.containsKey("userID")) {
				requestParam.put("userID", "#umsUser.userSysId#");
			}
			if (requestParam.containsKey("sourceAppSysId")) {
				requestParam.put("sourceAppSysId", "<source-app-sys-id>");
			}
			if (requestParam.containsKey("sourceAppToken")) {
				requestParam.put("sourceAppToken", "#cpUser.token#");
			}
		}

		return requestParam;
	}
}
