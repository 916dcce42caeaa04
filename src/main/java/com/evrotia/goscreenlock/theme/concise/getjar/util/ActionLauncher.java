/*
 * Holds one text check: isNumeric passes a non-empty text only when Character.isDigit accepts
 * every character, so an empty text fails.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.util;

public final class ActionLauncher {

	/**
	 * True when the text is digits only, e.g. a next-alarm text given as epoch milliseconds.
	 */
	public static boolean isNumeric(String str) {
		if (str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
