/*
 * Reports whether the host locker package is installed by asking the PackageManager for its
 * package info.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar;

import android.content.Context;
import android.content.pm.PackageManager;

public class ThemeInstallChecker {

	/** The host locker app that loads this theme. */
	public static final String LOCKER_PACKAGE = "com.evrotia.goscreenlock";

	public static boolean isLockerInstalled(Context context) {
		try {
			// An uninstalled package throws NameNotFoundException, which becomes false.
			context.getPackageManager().getPackageInfo(LOCKER_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
