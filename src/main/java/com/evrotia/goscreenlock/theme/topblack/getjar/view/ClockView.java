package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;

import java.util.Date;

/**
 * Time and date row, a divider, and a Monday-first weekday strip with today highlighted.
 */
public final class ClockView extends BaseRow {
	
	private TextView timeText;
	private TextView dateText;
	private TextView divider;
	private LinearLayout weekRow;
	private LinearLayout timeRow;
	private int today;
	private String[] weekdayNames;
	private LinearLayout.LayoutParams timeParams;
	private LinearLayout.LayoutParams dateParams;
	private LinearLayout.LayoutParams dividerParams;
	private LinearLayout.LayoutParams timeRowParams;
	private LinearLayout.LayoutParams weekRowParams;

	public ClockView(Context context) {
		super(context);

		// The rows are assigned only in initViews, so this relies on initViews having run before
		// super returns.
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
		// Date.getDay() gives Sunday as 0. Mapping it to 7 gives Monday = 1 … Sunday = 7, matching
		// weekdayNames[today - 1].
		int i = new Date().getDay();
		if (i == 0) {
			i = 7;
		}
		// The strip is rebuilt only when the day changes. Otherwise only the time and date text
		// update.
		if (i != this.today) {
			this.today = i;
			this.weekRow.removeAllViews();
			if ((this.weekdayNames != null) && (this.weekdayNames.length > 0)) {
				// Each label gets one seventh of the screen width, e.g. 480 / 7 = 68 px.
				int padding = ThemeConfig.screenWidth / 7;
				for (int j = 0; j < this.weekdayNames.length; j++) {
					TextView localTextView = new TextView(getContext());
					localTextView.setText(this.weekdayNames[j].toUpperCase());
					int k;
					if (j + 1 == this.today) {
						k = -1;
					} else {
						k = -14474461;
					}
					// -1 is opaque white and marks today. Other days get the darker color.
					localTextView.setTextColor(k);
					localTextView.setTypeface(ThemeConfig.fontTypeface);
					// Unit 0 is pixels, so the size is already scaled and not converted again.
					localTextView.setTextSize(0,
							ThemeConfig.scaleWidth(19));
					localTextView.getPaint().setFakeBoldText(true);
					// Side padding centers the text in its cell. With a 68 px cell and 30 px text:
					// 34 - 15 = 19 px. This goes negative if the text is wider than half the cell.
					int m = (int) (padding / 2 - localTextView
							.getPaint().measureText(
									this.weekdayNames[j].toUpperCase()) / 2.0F);

					localTextView.setPadding(m, 0, m, 0);

					LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
							padding, -2);

					// 83 is BOTTOM | LEFT.
					localLayoutParams.gravity = 83;
					localTextView.setLayoutParams(localLayoutParams);
					this.weekRow.addView(localTextView);
				}
			}
		}
	}

	@Override
	protected final void initViews() {
		// The strip highlights index i when i + 1 equals today, so this array must be ordered
		// Monday first.
		this.weekdayNames = getResources().getStringArray(
				R.array.abbweek);

		this.timeText = new TextView(getContext());
		this.timeText.setText(DateFormatter.getHourText(getContext()) + ":"
				+ DateFormatter.getMinuteText(getContext()));
		this.timeText.setTextColor(-1);

		this.timeText.setTypeface(ThemeConfig.fontTypeface);
		this.timeText.setTextSize(0, ThemeConfig.scaleWidth(60));

		// -2 is WRAP_CONTENT.
		this.timeParams = new LinearLayout.LayoutParams(-2, -2);
		this.timeParams.gravity = 83;
		this.timeParams.leftMargin = ThemeConfig.scaleWidth(15);
		this.timeParams.rightMargin = ThemeConfig.scaleWidth(20);
		this.timeText.setLayoutParams(this.timeParams);

		this.dateText = new TextView(getContext());
		this.dateText.setText(DateFormatter.getDateText(getContext())
				.toUpperCase());
		this.dateText.setTextColor(-1);
		
		this.dateText.setTypeface(ThemeConfig.fontTypeface);

		this.dateText.setTextSize(0, ThemeConfig.scaleWidth(25));

		this.dateParams = new LinearLayout.LayoutParams(-2, -2);
		this.dateParams.gravity = 80;
		this.dateText.setLayoutParams(this.dateParams);

		this.timeRow = new LinearLayout(getContext());
		this.timeRowParams = new LinearLayout.LayoutParams(-2,
				-2);
		// 19 is LEFT | CENTER_VERTICAL.
		this.timeRowParams.gravity = 19;
		this.timeRow.setLayoutParams(this.timeRowParams);

		this.timeRow.addView(this.timeText);
		this.timeRow.addView(this.dateText);

		this.divider = new TextView(getContext());
		this.divider.setBackgroundColor(-1);
		// Divider spans the screen less the 15 px margins on each side.
		this.dividerParams = new LinearLayout.LayoutParams(
				ThemeConfig.screenWidth
						- ThemeConfig.scaleWidth(30), ThemeConfig.scaleWidth(2));

		this.dividerParams.topMargin = ThemeConfig.scaleWidth(5);
		this.dividerParams.bottomMargin = ThemeConfig.scaleWidth(10);
		this.dividerParams.leftMargin = ThemeConfig.scaleWidth(15);
		this.dividerParams.rightMargin = ThemeConfig.scaleWidth(15);
		this.divider.setLayoutParams(this.dividerParams);

		this.weekRow = new LinearLayout(getContext());
		this.weekRowParams = new LinearLayout.LayoutParams(-2,
				-2);

		this.weekRowParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		this.weekRow.setLayoutParams(this.weekRowParams);

		this.today = new Date().getDay();
		if (this.today == 0) {
			this.today = 7;
		}
		if ((this.weekdayNames != null) && (this.weekdayNames.length > 0)) {
			int padding = ThemeConfig.screenWidth / 7;
			for (int i = 0; i < this.weekdayNames.length; i++) {
				TextView localTextView = new TextView(getContext());
				localTextView.setText(this.weekdayNames[i].toUpperCase());
				int j;
				if (i + 1 == this.today) {
					j = -1;
				} else {
					j = -14474461;
				}
				localTextView.setTextColor(j);
				localTextView.setTypeface(ThemeConfig.fontTypeface);

				localTextView.setTextSize(0, ThemeConfig.scaleWidth(19));

				localTextView.getPaint().setFakeBoldText(true);

				int k = (int) (padding / 2 - localTextView
						.getPaint().measureText(
								this.weekdayNames[i].toUpperCase()) / 2.0F);

				localTextView.setPadding(k, 0, k, 0);
				LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
						padding, -2);

				localLayoutParams.gravity = 83;
				localTextView.setLayoutParams(localLayoutParams);
				this.weekRow.addView(localTextView);
			}
		}
	}
}
