package com.chinaums.qmf3g.manager;

import com.google.gson.Gson;

public class GsonHolder {
	/**
	 * Gson instances are thread-safe, so one is shared.
	 */
	public static final Gson GSON = new Gson();
}
