/*
 * Wraps android.util.Log under a single tag. It offers timing output measured since the last
 * resetTimer or logElapsed call, errors with optional MessageFormat parameters, plain info and
 * warnings, and exception logging gated by enabled, which the static block switches off at load.
 */
package com.quanero;

import android.os.Looper;
import android.util.Log;

import java.text.MessageFormat;

public final class Logger {

    public static boolean enabled = true;
    /**
     * Reference point for logElapsed; both resetTimer and logElapsed overwrite it.
     */
    private static long lastTimestamp = 0;
    private static String TAG = "com.NewTextEdtitor";

    // exception logging is switched off
    static {
        enabled = false;
    }

    public static void resetTimer() {
        lastTimestamp = System.currentTimeMillis();
    }

    public static void logElapsed(String message) {
        long elapsed = System.currentTimeMillis() - lastTimestamp;
        // Null means the caller is not on the main thread, either because it has no looper or
        // because its looper differs; main-thread messages are logged at warning level, others at
        // info.
        Integer isUiThread =
                (null == Looper.myLooper() || Looper.myLooper() != Looper.getMainLooper()) ? null
                        : 1;
        String msg = (null != isUiThread) ? "-UI Thread- " : "-Non UI Thread- ";
        // Above one second the time is printed in seconds as a float, so 1500 ms prints 1.5
        // seconds; otherwise raw milliseconds are printed.
        if (elapsed > 1000) {
            msg += message + ": " + ((float) elapsed) / 1000.0f + " seconds.";
        } else {
            msg += message + ": " + elapsed + " milliseconds.";
        }

        if (null != isUiThread) {
            Log.w(TAG, msg);
        } else {
            Log.i(TAG, msg);
        }
        // The clock is read again after logging, so the next measurement excludes the time spent
        // writing this one.
        lastTimestamp = System.currentTimeMillis();
    }

    /**
     * Logs an error, formatting the message with the given parameters.
     *
     * @param message    format string
     * @param t          optional exception
     * @param parameters format parameters
     */
    public static void logError(String message, Throwable t, Object... parameters) {
        // Formatting happens only when parameters are given, so a message containing braces but no
        // parameters is logged verbatim.
        if (null != parameters && parameters.length > 0) {
            message = format(message, parameters);
        }

        if (null != t) {
            Log.e(TAG, message, t);
        } else {
            Log.e(TAG, message);
        }
    }

    public static void logFormatted(String message, Object... parameters) {
        // Same as logError with no throwable attached.
        logError(message, null, parameters);
    }

    public static void logException(Throwable t) {
        if (enabled) {
            Log.e(TAG, "Exception: ", t);
        }
    }

    private static String format(String message, Object... parameters) {
        try {

            // A pattern that MessageFormat rejects leaves the message unformatted, and the parse
            // error goes to logException.
            message = MessageFormat.format(message, parameters);
        } catch (Throwable t) {
            logException(t);
        }
        return message;
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }
}
