/*
 * Menu entry model: a display name as text or string resource, an optional icon, and either an
 * Activity class to open or a downloaded pack. Each constructor sets only its own arguments, and
 * the other fields keep their defaults of null or 0.
 */
package com.chinaums.qmf3g.model;

import android.app.Activity;

import com.chinaums.opensdk.download.model.BasePack;

public class Function {

	public Function(String name) {
		super();
		this.name = name;
	}

	public Function(int nameResId) {
		super();
		this.nameResId = nameResId;
	}

	public Function(int nameResId, Class<? extends Activity> activity) {
		super();
		this.nameResId = nameResId;
		this.activity = activity;
	}

	public Function(int nameResId, int icon, Class<? extends Activity> activity) {
		super();
		this.nameResId = nameResId;
		this.icon = icon;
		this.activity = activity;
	}

	public Function(BasePack pack, int nameResId, int icon) {
		super();
		this.nameResId = nameResId;
		this.icon = icon;
		this.pack = pack;
	}

	public int nameResId;
	public String name;
	public int icon;
	public Class<? extends Activity> activity;
	public BasePack pack;
}
