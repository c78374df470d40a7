/*
 * Menu entry extending Function with a sub-title and display flags for sub-name, arrow, tips,
 * black text and certification. Each constructor picks a Function constructor and sets only its
 * own flags; flags it omits stay false.
 */
package com.chinaums.qmf3g.model;

import android.app.Activity;

import com.chinaums.opensdk.download.model.BasePack;

public class MoreTextFunction extends Function {
	/**
	 * Sets subName to "" so entries built without one never hold null; constructors that take
	 * subName pass the caller's value through unchanged.
	 */
	public MoreTextFunction(int nameResId, int icon,
			Class<? extends Activity> activity, boolean hasTips) {
		super(nameResId, icon, activity);
		subName = "";
		this.hasTips = hasTips;
	}

	public MoreTextFunction(int nameResId, int icon,
			Class<? extends Activity> activity, boolean hasSubName,
			boolean hasArrow) {
		super(nameResId, icon, activity);
		subName = "";
		this.hasSubName = hasSubName;
		this.hasArrow = hasArrow;
	}

	/**
	 * Uses the icon-less Function constructor, so icon stays 0.
	 */
	public MoreTextFunction(int nameResId, String subName,
			Class<? extends Activity> activity, boolean hasSubName) {
		super(nameResId, activity);
		this.subName = subName;
		this.hasSubName = hasSubName;
	}

	public MoreTextFunction(int nameResId, String subName,
			Class<? extends Activity> activity, boolean hasSubName,
			boolean hasArrow, boolean isCert) {
		super(nameResId, activity);
		this.subName = subName;
		this.hasSubName = hasSubName;
		this.hasArrow = hasArrow;
		this.isCert = isCert;
	}

	/**
	 * No activity, icon or flags: activity is null, icon 0 and every flag false.
	 */
	public MoreTextFunction(int nameResId, String subName) {
		super(nameResId);
		this.subName = subName;
	}

	public MoreTextFunction(int nameResId, String subName, int icon,
			Class<? extends Activity> activity, boolean hasTips) {
		super(nameResId, icon, activity);
		this.subName = subName;
		this.hasTips = hasTips;
	}

	public MoreTextFunction(int nameResId, String subName, int icon,
			Class<? extends Activity> activity, boolean hasSubName,
			boolean hasArrow) {
		super(nameResId, icon, activity);
		this.subName = subName;
		this.hasSubName = hasSubName;
		this.hasArrow = hasArrow;
	}

	/**
	 * Same as the previous constructor but also sets isTextBlack.
	 */
	public MoreTextFunction(int nameResId, String subName, int icon,
			Class<? extends Activity> activity, boolean hasSubName,
			boolean hasArrow, boolean isTextBlack) {
		super(nameResId, icon, activity);
		this.subName = subName;
		this.hasSubName = hasSubName;
		this.hasArrow = hasArrow;
		this.isTextBlack = isTextBlack;
	}

	/**
	 * Takes the name as text, leaving nameResId at 0 and activity null.
	 */
	public MoreTextFunction(String name, String subName) {
		super(name);
		this.subName = subName;
	}

	/**
	 * Pack-based entry: activity stays null and the pack is kept instead.
	 */
	public MoreTextFunction(BasePack pack, int nameResId, int icon,
			boolean hasTips) {
		super(pack, nameResId, icon);
		subName = "";
		this.hasTips = hasTips;
	}

	public MoreTextFunction(BasePack pack, int nameResId, String subName,
			int icon, boolean hasTips) {
		super(pack, nameResId, icon);
		this.subName = subName;
		this.hasTips = hasTips;
	}

	public String subName;
	public boolean hasSubName;
	public boolean hasArrow;
	public boolean hasTips;
	public boolean isTextBlack;
	public boolean isCert;
}
