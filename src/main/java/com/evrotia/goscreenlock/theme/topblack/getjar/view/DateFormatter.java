/*
 * Builds the date, hour and minute strings for the clock from the current time, using
 * ThemeConfig's date pattern and its 12- or 24-hour setting.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;

import com.evrotia.goscreenlock.theme.topblack.getjar.DateUtil;
import com.evrotia.goscreenlock.theme.topblack.getjar.util.DrawableLookup;

import java.util.Date;

public final class DateFormatter {
	
	public static String getDateText(Context context) {
		// When this pattern is set and DrawableLookup.isChinese holds, a year-first form is built
		// instead, with 年 after the year and 日 after the month and day.
		if ((ThemeConfig.dateFormat.equals("dd.MMM.yyyy"))
				&& (DrawableLookup.isChinese(context))) {
			return DateUtil.format("yyyy", new Date(), context)
					.toString()
					+ " 年 "
					+ DateUtil.format("MMM dd", new Date(), context)
							.toString() + " 日";
		}
		return DateUtil.format(ThemeConfig.dateFormat,
				new Date(), context).toString();
	}

	public static String getHourText(Context context) {
		String pattern;
		if (1 == ThemeConfig.timeFormat24h) {
			pattern = "k";
		} else {
			pattern = "h";
		}
		int i = Integer.parseInt(DateUtil.format(pattern, new Date(), context).toString());
		// Pads to two digits: 7 gives "0" + "7" = "07", and 13 stays "13".
		return "" + i / 10 + i % 10;
	}

	public static String getMinuteText(Context context) {
		int i = Integer.parseInt(DateUtil.format("mm", new Date(), context).toString());
		return "" + i / 10 + i % 10;
	}
}
