package com.evrotia.goscreenlock.theme.topblack.getjar.switcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Tells whether the device has a given activity, so a settings screen is only opened where it exists.
 */
public final class ActivityFinder {
	/** The activity's name, or "none" where the device has no such activity. */
	public static String findActivity(Context context, String pkg, String cls) {
		Intent intent = new Intent();
		intent.setClassName(pkg, cls);
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		return info == null ? "none" : info.activityInfo.name;
	}
}
