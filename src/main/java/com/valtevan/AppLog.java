/*
 * Static logging helpers that write every message under one fixed tag through android.util.Log.
 * resetTimer and logElapsed share lastTimeMillis, so each logElapsed measures from the previous
 * mark and sets a new one.
 */
package com.valtevan;

import android.os.Looper;
import android.util.Log;

import java.text.MessageFormat;

public final class AppLog
{
	public static boolean debugEnabled;
	
	static 
	{
		debugEnabled = true;
		// The last assignment wins, so logException stays silent until a caller sets the public
		// flag.
		debugEnabled = false;
	}
	
	private static long lastTimeMillis = 0;
	
	private static String logTag = "com.NewTextEdtitor";
	
	public static void resetTimer()
	{
		lastTimeMillis = System.currentTimeMillis();
	}
	
	public static void logElapsed(String message)
	{
		long duration = System.currentTimeMillis() - lastTimeMillis;
		Integer isOnUIThread = (Looper.myLooper() == Looper.getMainLooper()) ? 1 : null;
		String appendUIMessage = isOnUIThread != null ? "-UI Thread- " : "-Non UI Thread- ";
		
		// Durations above one second print as fractional seconds, e.g. 1500 ms gives 1.5 seconds;
		// 1000 ms or less print as whole milliseconds.
		if(duration > 1000)
			message = appendUIMessage + message + ": " + (((float)duration) / 1000.0f) + " seconds.";
		else
			message = appendUIMessage + message + ": " + duration + " milliseconds.";
		
		if(isOnUIThread != null)
		{
			Log.w(logTag, message);
		}
		else
		{
			Log.i(logTag, message);
		}
		
		lastTimeMillis = System.currentTimeMillis();
	}
	
	public static void logErrorMessage(String message, Object... args)
	{
		logError(message, null, args);
	}
	
	public static void logException(final Throwable t)
	{
		if(debugEnabled) 
		{
			Log.e(logTag, "Exception: ", t);
		}
	}
	
	private static String formatMessage(String message, Object... args)
	{
		try 
		{
			// If the pattern is invalid, MessageFormat throws; the exception goes to logException
			// and the message is returned unformatted.
			message = MessageFormat.format(message, args);
		} 
		catch (Throwable tbl) 
		{
			logException(tbl);
		}
		
		return message;
	}
	
	public static void logError(String message, Throwable throwable, Object... args)
	{
		if(args != null && args.length > 0)
			message = formatMessage(message, args);
		
		if(throwable != null)
			Log.e(logTag, message, throwable);
		else 
			Log.e(logTag, message);
	}
	
	public static void logInfo(String message)
	{
		Log.i(logTag, message);
	}
	
	public static void logWarning(String message)
	{
		Log.w(logTag, message);
	}
}
