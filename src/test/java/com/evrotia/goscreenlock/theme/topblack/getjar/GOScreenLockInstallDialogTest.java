/*
 * Tests the launcher entry activity that points to the locker app, and the receiver that decides
 * whether that entry is enabled. The first test clicks the dialog's positive button and checks the
 * market intent it starts. The second installs and then deletes a fake locker package in
 * Robolectric's package manager. After each change it feeds ComponentControlReceiver a
 * package-removed broadcast and checks the entry's enabled state.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GOScreenLockInstallDialogTest {

	/** The launcher entry's button opens the host locker app's store page. */
	@Test
	public void buttonOpensTheLockersStorePage() {
		GOScreenLockInstallDialog d = Robolectric.buildActivity(GOScreenLockInstallDialog.class).setup().get();
		d.findViewById(android.R.id.button1).performClick();
		Intent store = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.evrotia.goscreenlock", store.getDataString());
	}

	/** A package removal shows the entry again only while the locker is absent. */
	@Test
	public void packageRemovalEnablesTheEntryWithoutTheLocker() {
		Context app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		ComponentName entry = new ComponentName(app, GOScreenLockInstallDialog.class);
		// The removed package is some.app, not the locker, so the outcomes below depend only on
		// whether the locker is installed.
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:some.app"));
		PackageInfo locker = new PackageInfo();
		locker.packageName = "com.evrotia.goscreenlock";
		shadowOf(pm).installPackage(locker);
		// The entry starts disabled, so the first broadcast shows the receiver leaves it disabled
		// while the locker is present.
		pm.setComponentEnabledSetting(entry, COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		new ComponentControlReceiver().onReceive(app, removed);
		assertEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(entry));

		// With the locker gone, the same broadcast enables the entry.
		shadowOf(pm).deletePackage("com.evrotia.goscreenlock");
		new ComponentControlReceiver().onReceive(app, removed);
		assertEquals(COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(entry));
		// The receiver's last line only marks the process killed under Robolectric.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
