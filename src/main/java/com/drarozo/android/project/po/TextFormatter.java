/*
 * Converts text for HTML-style display by replacing each line feed with a <br/> tag.
 */
package com.drarozo.android.project.po;

public final class TextFormatter {	
	// ---------------------------------------------------------------------//

	public static String newlineToBr(String origin) {
		// A null origin throws NullPointerException here; carriage returns are kept, so "a\r\nb"
		// becomes "a\r<br/>b".
		final char[] chars = origin.toCharArray();

		StringBuffer result = new StringBuffer();
		for (final char c : chars) {
			// 0x0A
			if (c == '\n') {
				result.append("<br/>");
			} else {
				result.append(c);
			}
		}

		return result.toString();
	}

	// ---------------------------------------------------------------------//
}
