package com.garnetix;

import android.os.Looper;
import android.util.Log;

import java.text.MessageFormat;

/**
 * Customized logging and time tracking.
 */
public final class Logger {
	public static boolean debugEnabled = false;
	// starting moment of time tracking
	private static long startTime = 0L;
	private static String logTag = "com.NewTextEdtitor";

	public static void markStart() {
		startTime = System.currentTimeMillis();
	}

	/** Log time elapsed since markStart was called. */
	public static void logElapsed(String message) {
		long elapsed = System.currentTimeMillis() - startTime;
		// Main-thread timings are logged at warning level, all other threads at info level.
		boolean main = Looper.myLooper() == Looper.getMainLooper();
		String prefix = main ? "-UI Thread- " : "-Non UI Thread- ";
		String text;
		// display the value in seconds or milliseconds
		if (elapsed > 1000L) {
			// For example, 2500 ms prints as 2.5 seconds, while exactly 1000 ms still prints in
			// milliseconds.
			text = prefix + message + ": " + elapsed / 1000.0f + " seconds.";
		} else {
			text = prefix + message + ": " + elapsed + " milliseconds.";
		}
		if (main) {
			Log.w(logTag, text);
		} else {
			Log.i(logTag, text);
		}
		// Resetting the start makes consecutive calls time each interval separately instead of
		// accumulating.
		startTime = System.currentTimeMillis();
	}

	/** Log an error with custom message format */
	public static void logError(String message, Throwable e,
			Object... arguments) {
		String text = message;
		// Without arguments the message is used verbatim, so braces and quotes in it are not
		// interpreted by MessageFormat.
		if (arguments != null && arguments.length > 0) {
			text = formatMessage(text, arguments);
		}
		if (e != null) {
			Log.e(logTag, text, e);
		} else {
			Log.e(logTag, text);
		}
	}

	public static void logErrorArgs(String format, Object... arguments) {
		logError(format, null, arguments);
	}

	public static void logException(Throwable t) {
		// Exceptions are only written when debugEnabled is set; otherwise they are dropped.
		if (debugEnabled) {
			Log.e(logTag, "Exception: ", t);
		}
	}

	/** Format message. */
	private static String formatMessage(String text, Object... arguments) {
		String msg = text;
		// If the pattern is malformed, the unformatted text is returned instead.
		try {
			msg = MessageFormat.format(text, arguments);
		} catch (Throwable t) {
			// make sure we don't throw from a logging method
			logException(t);
		}
		return msg;
	}

	public static void logInfo(String text) {
		Log.i(logTag, text);
	}

	public static void logWarning(String text) {
		Log.w(logTag, text);
	}
}
