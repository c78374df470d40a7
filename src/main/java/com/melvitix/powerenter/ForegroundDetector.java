/*
 * Decides whether the app that was in front when the detector was built is this app or a
 * system-flagged installed app. The constructor runs initialize, which records the foreground
 * package once. On SDK 21 and up that name comes from getForegroundProcessName; below that it
 * comes from the top activity of the first running task. isForegroundApp later compares the stored
 * name with the caller's package name and the system packages it collects, so its answer reflects
 * the moment of construction, not the moment of the call.
 */
package com.melvitix.powerenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ForegroundDetector - Determines if the application is in the foreground.
 * Checks running processes to see if the app or a system app is in front.
 */
public class ForegroundDetector {
	private List<ApplicationInfo> installedApps;
	private List<String> systemPackages;
	private int sdkVersion;
	private String foregroundPackage;
	private PackageManager packageManager = null;
	private ActivityManager activityManager = null;
	private Context context;

	public ForegroundDetector(Context context) {
		this.context = context;
		initialize(context);
	}

	/**
	 * Returns the name of the foreground process (API 21+).
	 */
	public static String getForegroundProcessName(Context context) {
		// The field is read by reflection. If the lookup throws, it stays null and each later
		// getInt fails inside its own try, so no process is chosen and the method returns null.
		Field processStateField = null;
		try {
			processStateField = ActivityManager.RunningAppProcessInfo.class
					.getDeclaredField("processState");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> result = activityManager
				.getRunningAppProcesses();
		ActivityManager.RunningAppProcessInfo foregroundInfo = null;

		for (int i = 0; i < result.size(); i++) {
			ActivityManager.RunningAppProcessInfo appProcessInfo = result.get(i);
			// 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, which several processes can
			// share; processState narrows the choice to the first one whose state reads 2.
			if (appProcessInfo.importance == 100) {
				Integer processState = null;
				try {
					processState = processStateField.getInt(appProcessInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (processState != null && processState == 2) {
					foregroundInfo = appProcessInfo;
					break;
				}
			}
		}

		return foregroundInfo != null ? foregroundInfo.processName : null;
	}

	private void initialize(Context context) {
		packageManager = context.getPackageManager();
		systemPackages = new ArrayList<String>();
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		try {
			// A non-numeric SDK string falls to 0, which takes the running-tasks branch.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}

		if (sdkVersion >= 21) {
			foregroundPackage = getForegroundProcessName(context);
		} else {
			List<ActivityManager.RunningTaskInfo> tasks = activityManager
					.getRunningTasks(1);
			ActivityManager.RunningTaskInfo currentTask = tasks.get(0);
			foregroundPackage = currentTask.topActivity.getPackageName();
		}
	}

	/**
	 * Checks if this app (or an installed system app) is in the foreground.
	 */
	public boolean isForegroundApp(Context context) {
		boolean isTrusted = false;

		installedApps = packageManager
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		Collections.sort(installedApps,
				new ApplicationInfo.DisplayNameComparator(packageManager));

		// Only packages with FLAG_SYSTEM set are collected for the match below.
		for (ApplicationInfo info : installedApps) {
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				systemPackages.add(info.packageName);
			}
		}

		// A null foreground name, as when no process matched on SDK 21 and up, yields false.
		// Otherwise a match with either this app's package or any system package yields true.
		if (foregroundPackage != null) {
			isTrusted = foregroundPackage.equals(context.getPackageName());
			for (String systemPkg : systemPackages) {
				if (systemPkg.equals(foregroundPackage)) {
					isTrusted = true;
				}
			}
		}

		return isTrusted;
	}
}
