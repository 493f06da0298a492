/*
 * Shows a horizontal bar of five switch icons separated by line images, each icon tagged with the
 * SwitchPanel switch id at the same index. A click sends that id through the panel. For the first
 * four icons it then flips the panel's stored state and redraws that icon. For the fifth it steps
 * the panel's brightness level and reports it through onSwitchChanged.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;
import com.evrotia.goscreenlock.theme.topblack.getjar.util.DrawableLookup;

final class ToggleBarView extends BaseRow implements View.OnClickListener {
	
	final SwitchPanel owner;
	
	private LinearLayout.LayoutParams[] iconParams;

	String[] labels;
	private int iconSize;
	ImageView[] icons;

	private ImageView[] lines;

	private LinearLayout.LayoutParams[] lineParams;

	public ToggleBarView(SwitchPanel parent, Context context) {
		super(context);
		this.owner = parent;
		setOrientation(HORIZONTAL);
		// The five icons share 426 scaled units, so each is a square one fifth of that wide.
		this.iconSize = ThemeConfig.scaleWidth(426) / 5;
		this.labels = new String[] { "topblack_blue", "topblack_wifi",
				"topblack_gprs", "topblack_flight", "topblack_light" };
		this.icons = new ImageView[5];
		this.lines = new ImageView[5];
		this.iconParams = new LinearLayout.LayoutParams[5];
		this.lineParams = new LinearLayout.LayoutParams[5];
		for (int i = 0; i < 5; i++) {
			this.icons[i] = new ImageView(getContext());
			this.lines[i] = new ImageView(getContext());

			this.lines[i].setImageResource(R.drawable.topblack_line_sw);

			// Each icon starts from the drawable named by its label plus _off.
			this.icons[i].setImageResource(DrawableLookup.getDrawableId(
					getContext(), this.labels[i] + "_off"));
			this.iconParams[i] = new LinearLayout.LayoutParams(this.iconSize,
					this.iconSize);
			this.iconParams[i].gravity = Gravity.CENTER;
			this.lineParams[i] = new LinearLayout.LayoutParams(
					ThemeConfig.scaleWidth(6), ThemeConfig.scaleWidth(70));
			this.lineParams[i].gravity = Gravity.CENTER;

			int padding = this.iconSize / 2;
			// Padding each side by half the square minus 20 scaled units leaves about 40 units for
			// the image, e.g. an 85-pixel square gets 42 - 20 = 22 per side and a 41-pixel image
			// area.
			this.icons[i].setPadding(padding - ThemeConfig.scaleWidth(20),
					padding - ThemeConfig.scaleWidth(20),
					padding - ThemeConfig.scaleWidth(20),
					padding - ThemeConfig.scaleWidth(20));
			this.icons[i].setLayoutParams(this.iconParams[i]);

			// The key is a resource id, as View.setTag(int, Object) requires; onClick reads the
			// switch id back with the same key.
			this.icons[i].setTag(R.string.theme_name,
					Integer.valueOf(parent.switchIds[i]));

			this.icons[i].setOnClickListener(this);
			this.lines[i].setLayoutParams(this.lineParams[i]);
			addView(this.icons[i]);
			if (i < 4) {
				addView(this.lines[i]);
			}
		}
	}

	@Override
	protected final void initViews() {
	}

	@Override
	public final void onClick(View v) {
		Object tag;
		int whichIcon;
		tag = v.getTag(R.string.theme_name);
		whichIcon = -1;
		for (int i = 0; i < 5; i++) {
			if (v == this.icons[i]) {
				whichIcon = i;
				break;
			}
		}
		if (tag != null) {
			int id = ((Integer) tag).intValue();
			
			owner.sendSwitchRequest(id);
			

			if (whichIcon != 4) {
				owner.switchStates[whichIcon] = (!owner.switchStates[whichIcon]);
				SwitchPanel.refreshIcon(owner, whichIcon);
			} else {
				// Brightness cycles 0, 1, 3, 0: a step landing on 2 jumps to 3, and 4 or more
				// wraps to 0.
				owner.brightnessState += 1;
				if (owner.brightnessState == 2) {
					owner.brightnessState = 3;
				} else if (owner.brightnessState >= 4) {
					owner.brightnessState = 0;
				}
				owner.onSwitchChanged(owner.switchIds[4],
						owner.brightnessState);
			}
		}
	}
}
