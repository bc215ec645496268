package com.calnodor;

import java.util.Locale;

/**
 * printf-style formatting of the script functions fprintf/printf/sprintf: each %[flags][width]
 * [.precision]conversion takes the next value; the format repeats while values remain, and stops
 * at the first conversion that finds none.
 */
public final class TextFormatter {

	private final String format;

	public TextFormatter(String format) {
		this.format = format;
	}

	public String format(Object[] values) {
		StringBuilder out = new StringBuilder();
		int next = 0;
		do {
			int i = 0;
			while (i < format.length()) {
				char c = format.charAt(i);
				if (c != '%') {
					out.append(c);
					i++;
					continue;
				}
				if (i + 1 < format.length() && format.charAt(i + 1) == '%') {
					out.append('%');
					i += 2;
					continue;
				}
				int j = i + 1;
				while (j < format.length() && "-+ #0123456789.".indexOf(format.charAt(j)) >= 0) j++;
				if (j >= format.length()) {
					out.append(format.substring(i));
					break;
				}
				char conv = format.charAt(j);
				String spec = format.substring(i, j);
				i = j + 1;
				if (next >= values.length) return out.toString();
				out.append(convert(spec, conv, values[next++]));
			}
		} while (next > 0 && next < values.length);
		return out.toString();
	}

	private static String convert(String spec, char conv, Object v) {
		double d = v instanceof Number ? ((Number) v).doubleValue() : Double.NaN;
		if (!(v instanceof Number)) {
			try {
				d = Double.parseDouble(v.toString().trim());
			} catch (NumberFormatException e) {
				d = Double.NaN;
			}
		}
		switch (conv) {
			case 'd':
			case 'i':
			case 'u':
				return d == Math.rint(d) ? String.format(Locale.US, spec + "d", (long) d) : String.format(Locale.US, spec + "e", d);
			case 'f':
			case 'e':
			case 'g':
			case 'E':
			case 'G':
				return Double.isNaN(d) && !(v instanceof Number) ? v.toString() : String.format(Locale.US, spec + conv, d);
			case 'c':
				return v instanceof Number ? String.valueOf((char) d) : v.toString();
			default:
				return String.format(Locale.US, spec + "s", v);
		}
	}
}
