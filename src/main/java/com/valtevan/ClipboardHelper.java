/*
 * Reads, writes and queries the system clipboard's primary clip as plain text. With a null context
 * each method returns empty text or false, or does nothing, and any failure is caught, logged
 * through AppLog and answered with that same fallback.
 */
package com.valtevan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardHelper
{	
	public static CharSequence getClipboardText(final Context context)
	{
		CharSequence text = "";
		if(context == null)
			return text;
		
		try
		{
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = clipboard.getPrimaryClip();
			// Only the first item is read, coerced to text; no clip or an empty clip yields empty
			// text.
			text = clip != null && (clip.getItemCount() > 0) ? clip.getItemAt(0).coerceToText(context) : "";
		}
		catch (Throwable tbl)
		{
			AppLog.logException(tbl);
		}
		
		return text;
	}
	
	public static void setClipboardText(final Context context, final CharSequence text)
	{
		if(context == null)
			return;
		
		try
		{
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(null, text);
			clipboard.setPrimaryClip(clip);
		}
		catch (Throwable tbl)
		{
			AppLog.logException(tbl);
		}
	}
	
	public static boolean hasClipboardText(final Context context)
	{
		boolean hasText = false;
		try
		{
			if(context == null)
				return hasText;
			
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			hasText =  clipboard.hasText();
		}
		catch (Throwable tbl)
		{
			AppLog.logException(tbl);
		}
		return hasText;
	}
}
