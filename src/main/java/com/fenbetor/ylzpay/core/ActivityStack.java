/*
 * Maps names to activities statically so a screen can be finished later by name; registering a
 * name again replaces the earlier entry.
 */
package com.fenbetor.ylzpay.core;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityStack{
	
	private static Map<String, Activity> activities = new HashMap<String, Activity>();
	
	public static void register(String name, Activity activity){
		activities.put(name, activity);
	}
	
	/**
	 * The name must be registered, or get returns null and finish throws.
	 */
	public static void finishActivity(String name){
		activities.get(name).finish();
		activities.remove(name);
	}

}
