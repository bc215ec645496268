/*
 * Writes timing, error, info and warning messages to the Android log under one fixed tag.
 * startTimer sets a shared start time that logElapsed measures against and then resets, so
 * back-to-back logElapsed calls report the time between them. The static flag enabled is switched
 * off at class load; only logException checks it itself, while callers such as LineNumberGutter
 * test it before timing.
 */
package com.lansaro;

import android.os.Looper;
import android.util.Log;

import java.text.MessageFormat;

public final class AppLog {
	public static boolean enabled = true;
	private static long lastTime = 0;
	private static String tag = "com.NewTextEdtitor";

	static {
		enabled = false;
	}

	public static void startTimer() {
		lastTime = System.currentTimeMillis();
	}

	public static void logElapsed(String message) {
		long now = System.currentTimeMillis();
		long elapsed = now - lastTime;
		String elapsedString;

		boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
		String threadName = (isMainThread ? "-UI Thread- " : "-Non UI Thread- ") + message;
		// Spans over one second print as seconds, so 1500 ms gives "1.5 seconds." while 250 ms
		// gives "250 milliseconds.".
		if (elapsed > 1000) {
			float seconds = elapsed / 1000.0F;
			elapsedString = threadName + ": " + seconds + " seconds.";
		} else {
			elapsedString = threadName + ": " + elapsed + " milliseconds.";
		}

		if (isMainThread) {
			Log.w(tag, elapsedString);
		} else {
			Log.i(tag, elapsedString);
		}
		// Reset after logging, so the next interval leaves out the time spent logging here.
		lastTime = System.currentTimeMillis();
	}

	public static void logError(String message, Throwable t, Object... params) {
		String text = message;
		if (params != null && params.length > 0) {
			text = formatMessage(message, params);
		}

		if (t != null) {
			Log.e(tag, text, t);
		} else {
			Log.e(tag, text);
		}
	}

	public static void logErrorFormat(String format, Object... args) {
		logError(format, null, args);
	}

	public static void logException(Throwable t) {
		if (enabled) {
			Log.e(tag, "Exception: ", t);
		}
	}

	private static String formatMessage(String message, Object... args) {
		try {
			return MessageFormat.format(message, args);
		} catch (Throwable t) {
			logException(t);
		}

		return message;
	}

	public static void logInfo(String message) {
		Log.i(tag, message);
	}

	public static void logWarning(String message) {
		Log.w(tag, message);
	}
}
