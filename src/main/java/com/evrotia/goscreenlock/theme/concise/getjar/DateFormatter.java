/*
 * Formats a moment for the clock by handing the pattern and the date straight to
 * android.text.format.DateFormat, which expands the pattern letters.
 */
package com.evrotia.goscreenlock.theme.concise.getjar;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats the clock's texts with Android's DateFormat, whose "kk" gives the hour as 00 to 23.
 */
public final class DateFormatter {

	public static CharSequence format(String format, Date date, Context context) {
		return DateFormat.format(format, date);
	}
}
