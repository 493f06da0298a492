/*
 * Handles package broadcasts. When a package is removed and the locker check finds no locker, it
 * enables the GOScreenLockInstallDialog component. After any action it kills its own process.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ComponentControlReceiver extends BroadcastReceiver {

	private static final String INTENT_HIDE_THEME_ICON = "com.evrotia.goscreenlock.action.hide_theme_icon";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (INTENT_HIDE_THEME_ICON.equals(action)) {

		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			Context ctx = context.getApplicationContext();

			String pkg = intent.getDataString();
			boolean exists = false;
			// A missing or bare "package:" data string leaves exists false, so the dialog is
			// enabled in that case too.
			if (pkg != null && pkg.length() > "package:".length()) {
				// extract pkgName
				pkg = pkg.substring("package:".length());
				exists = ThemeInstallChecker.isLockerInstalled(ctx);
			}

			if (!exists) {
				String pkgName = context.getPackageName();
				ComponentName componentName = new ComponentName(pkgName, GOScreenLockInstallDialog.class.getName());
				PackageManager pm = context.getPackageManager();
				pm.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
			}

		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			
		}
		//结束当前进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
