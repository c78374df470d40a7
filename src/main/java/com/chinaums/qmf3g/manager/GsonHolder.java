/*
 * Shares one default Gson instance through static wrappers. They parse JSON into a class or a
 * generic Type and serialize objects back to JSON.
 */
package com.chinaums.qmf3g.manager;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonHolder {
	public static final Gson GSON = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	public static <T> T fromJson(String json, Type type) {
		return GSON.fromJson(json, type);
	}

	public static String toJson(Object src) {
		return GSON.toJson(src);
	}
}
