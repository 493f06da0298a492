/*
 * Shows the time with the date beside it, a thin white bar below, and a row of abbreviated weekday
 * names where today is white and every other day is dark gray. initViews builds all of these views
 * and records today. They must exist before the constructor body runs, because that body only
 * attaches them, and it does so only when ThemeConfig.displayDate is set. refresh rewrites the
 * time and date text on each call but rebuilds the weekday row only when the day differs from the
 * stored one. Sizes come from ThemeConfig.scaleWidth and are applied in pixels.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;

import java.util.Date;

public final class ClockView extends BaseRow {
	
	private TextView timeText;
	private TextView dateText;
	private TextView divider;
	private LinearLayout weekRow;
	private LinearLayout timeRow;
	/**
	 * Day of the week numbered 1 for Monday through 7 for Sunday, so weekday name j is highlighted
	 * when j+1 equals it.
	 */
	private int today;
	private String[] weekdayNames;
	private LinearLayout.LayoutParams timeParams;
	private LinearLayout.LayoutParams dateParams;
	private LinearLayout.LayoutParams dividerParams;
	private LinearLayout.LayoutParams timeRowParams;
	private LinearLayout.LayoutParams weekRowParams;

	public ClockView(Context context) {
		super(context);

		// With displayDate off the views are still built and refresh still updates their text, but
		// none of them is shown.
		if (ThemeConfig.displayDate) {
			addView(this.timeRow);
			addView(this.divider);
			addView(this.weekRow);
		}
	}

	@Override
	public final void refresh() {
		super.refresh();

		this.timeText.setText(DateFormatter.getHourText(getContext())
				+ ":"
				+ DateFormatter.getMinuteText(getContext()));
		this.dateText
				.setText(DateFormatter.getDateText(getContext()).toUpperCase());
		// Date.getDay gives 0 for Sunday. Moving it to 7 matches the numbering of today, so on
		// Sunday the name at index 6 is highlighted.
		int i = new Date().getDay();
		if (i == 0) {
			i = 7;
		}
		// Rebuilding only on a change of day keeps repeated refreshes from recreating the weekday
		// views each time.
		if (i != this.today) {
			this.today = i;
			this.weekRow.removeAllViews();
			if ((this.weekdayNames != null) && (this.weekdayNames.length > 0)) {
				// Integer division gives each name an equal cell, e.g. a 720-pixel screen gives
				// 102-pixel cells.
				int cellWidth = ThemeConfig.screenWidth / 7;
				for (int j = 0; j < this.weekdayNames.length; j++) {
					TextView localTextView = new TextView(getContext());
					localTextView.setText(this.weekdayNames[j].toUpperCase());
					int color;
					if (j + 1 == this.today) {
						color = Color.WHITE;
					} else {
						color = 0xFF232323;
					}
					// White marks today. Other days get the darker color.
					localTextView.setTextColor(color);
					localTextView.setTypeface(ThemeConfig.fontTypeface);
					// The size is already scaled, so it is given in pixels and not converted again.
					localTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							ThemeConfig.scaleWidth(19));
					localTextView.getPaint().setFakeBoldText(true);
					// Pads both sides by half the cell minus half the measured text width, which
					// centers the name in its cell. It is measured after the size and bold
					// settings are applied, so the paint matches the drawn text. With a 102-pixel
					// cell and 40-pixel text, 51 - 20 gives 31 pixels each side.
					int sidePadding = (int) (cellWidth / 2 - localTextView
							.getPaint().measureText(
									this.weekdayNames[j].toUpperCase()) / 2.0F);

					localTextView.setPadding(sidePadding, 0, sidePadding, 0);

					LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
							cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

					localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
					localTextView.setLayoutParams(localLayoutParams);
					this.weekRow.addView(localTextView);
				}
			}
		}
	}

	@Override
	protected final void initViews() {
		this.weekdayNames = getResources().getStringArray(
				R.array.abbweek);

		this.timeText = new TextView(getContext());
		this.timeText.setText(DateFormatter.getHourText(getContext()) + ":"
				+ DateFormatter.getMinuteText(getContext()));
		this.timeText.setTextColor(Color.WHITE);

		this.timeText.setTypeface(ThemeConfig.fontTypeface);
		this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scaleWidth(60));

		this.timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.timeParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		this.timeParams.leftMargin = ThemeConfig.scaleWidth(15);
		this.timeParams.rightMargin = ThemeConfig.scaleWidth(20);
		this.timeText.setLayoutParams(this.timeParams);

		this.dateText = new TextView(getContext());
		this.dateText.setText(DateFormatter.getDateText(getContext())
				.toUpperCase());
		this.dateText.setTextColor(Color.WHITE);
		
		this.dateText.setTypeface(ThemeConfig.fontTypeface);

		this.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scaleWidth(25));

		this.dateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.dateParams.gravity = Gravity.BOTTOM;
		this.dateText.setLayoutParams(this.dateParams);

		this.timeRow = new LinearLayout(getContext());
		this.timeRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.timeRowParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		this.timeRow.setLayoutParams(this.timeRowParams);

		this.timeRow.addView(this.timeText);
		this.timeRow.addView(this.dateText);

		this.divider = new TextView(getContext());
		this.divider.setBackgroundColor(Color.WHITE);
		// Spans the screen width less 30 scaled units, which the 15-unit left and right margins
		// take up, and is 2 units tall.
		this.dividerParams = new LinearLayout.LayoutParams(
				ThemeConfig.screenWidth
						- ThemeConfig.scaleWidth(30), ThemeConfig.scaleWidth(2));

		this.dividerParams.topMargin = ThemeConfig.scaleWidth(5);
		this.dividerParams.bottomMargin = ThemeConfig.scaleWidth(10);
		this.dividerParams.leftMargin = ThemeConfig.scaleWidth(15);
		this.dividerParams.rightMargin = ThemeConfig.scaleWidth(15);
		this.divider.setLayoutParams(this.dividerParams);

		this.weekRow = new LinearLayout(getContext());
		this.weekRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		this.weekRowParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		this.weekRow.setLayoutParams(this.weekRowParams);

		// Recording today here means a refresh later the same day finds no change and keeps the
		// row built below.
		this.today = new Date().getDay();
		if (this.today == 0) {
			this.today = 7;
		}
		// An empty or missing name array leaves the weekday row empty.
		if ((this.weekdayNames != null) && (this.weekdayNames.length > 0)) {
			int cellWidth = ThemeConfig.screenWidth / 7;
			for (int i = 0; i < this.weekdayNames.length; i++) {
				TextView localTextView = new TextView(getContext());
				localTextView.setText(this.weekdayNames[i].toUpperCase());
				int color;
				if (i + 1 == this.today) {
					color = Color.WHITE;
				} else {
					color = 0xFF232323;
				}
				localTextView.setTextColor(color);
				localTextView.setTypeface(ThemeConfig.fontTypeface);

				localTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scaleWidth(19));

				localTextView.getPaint().setFakeBoldText(true);

				int sidePadding = (int) (cellWidth / 2 - localTextView
						.getPaint().measureText(
								this.weekdayNames[i].toUpperCase()) / 2.0F);

				localTextView.setPadding(sidePadding, 0, sidePadding, 0);
				LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
						cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

				localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
				localTextView.setLayoutParams(localLayoutParams);
				this.weekRow.addView(localTextView);
			}
		}
	}
}
