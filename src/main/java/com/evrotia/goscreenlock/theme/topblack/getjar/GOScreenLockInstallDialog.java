package com.evrotia.goscreenlock.theme.topblack.getjar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The launcher entry: this theme only runs inside the host locker app, so it asks the user to
 * install that app and opens its store page.
 */
public class GOScreenLockInstallDialog extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle icicle) {
		setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog);
		super.onCreate(icicle);
		setTitle(R.string.install_title);

		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		TextView message = new TextView(this);
		message.setText(R.string.install_message);
		layout.addView(message);
		Button button = new Button(this);
		button.setId(android.R.id.button1);
		button.setText(R.string.install_button);
		button.setOnClickListener(this);
		layout.addView(button);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + ThemeInstallChecker.LOCKER_PACKAGE));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A device without a store app has no handler; the error is only printed.
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}
}
