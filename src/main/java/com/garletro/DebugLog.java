package com.garletro;

import android.os.Looper;
import android.util.Log;

import java.text.MessageFormat;

// A simple debugger helper class that encapsulates: Timer & Logger
public final class DebugLog {

    /**
     * Zero until resetTimer runs, so an earlier logElapsed reports time since the epoch.
     */
    private static long lastTime = 0;

    public static boolean enabled = true;

    private static String tag = "com.NewTextEdtitor";


    // Static initializers
    static {
        // Overrides the field's initial true, so logException stays silent until enabled is set at
        // runtime; logError, logInfo and logWarning ignore it.
        enabled = false;
    }

    // Resets the starting time
    public static void resetTimer() {
        lastTime = System.currentTimeMillis();
    }

    // Logs milliseconds elapsed since the last call to resetTimer or logElapsed
    public static void logElapsed(String message) {
        // How much time has passed?
        long msElapsed = System.currentTimeMillis() - lastTime;

        // Is this the UI thread?
        Integer uiThread = Looper.myLooper() == Looper.getMainLooper() ? 1 : null;
        // Above 1000 ms the time is shown in seconds, e.g. 1500 ms becomes "1.5 seconds".
        String tagThread;

        // UI-thread timings go to warning level, others to info.
        if (uiThread != null) {
            tagThread = "-UI Thread- ";
        } else {
            tagThread = "-Non UI Thread- ";
        }

        // Time elapsed?
        if (msElapsed > 1000) {
            // Seconds if more than 1 second
            message = tagThread + message + ": " + (msElapsed / 1000f) + " seconds.";
        } else {
            // Milliseconds otherwise
            message = tagThread + message + ": " + msElapsed + " milliseconds.";
        }
        // On UI thread or not?
        if (uiThread != null) {
            Log.w(tag, message);
        } else {
            Log.i(tag, message);
        }
        lastTime = System.currentTimeMillis(); // Prepare for next call
    }

    // Logs an error
    public static void logError(String message, Throwable exception, Object... parameters) {
        // MessageFormat runs only when parameters are given, so a bare message keeps its braces
        // and apostrophes as written.
        if (parameters != null && parameters.length > 0) {
            // Message needs its values inserted?
            message = formatMessage(message, parameters);
        }

        // Does it have an exception?
        if (exception != null) {
            Log.e(tag, message, exception);
        } else {
            Log.e(tag, message);
        }
    }

    // Logs a formatted message
    public static void logMessage(String message, Object... parameters) {
        // Plain messages still log at error level.
        logError(message, null, parameters);
    }

    // Logs an exception
    public static void logException(Throwable exception) {
        if (enabled) {
            Log.e(tag, "Exception: ", exception);
        }
    }

    // Formats message using MessageFormat
    private static String formatMessage(String message, Object... parameters) {
        try {
            // If formatting fails, the unformatted message is logged instead.
            message = MessageFormat.format(message, parameters);
        } catch (Throwable e) {
            logException(e);
        }
        return message;
    }

    // Logs a message
    public static void logInfo(String message) {
        Log.i(tag, message);
    }

    // Logs a warning
    public static void logWarning(String message) {
        Log.w(tag, message);
    }
}
