/*
 * Reads and writes plain text on the system clipboard, logging and absorbing any failure so no
 * exception reaches the caller; a null context yields empty text or false.
 */
package com.lansaro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardHelper {
	public static CharSequence getText(Context context) {
		CharSequence text;

		if (context == null) {
			text = "";
		} else {
			try {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
				ClipData clip = clipboard.getPrimaryClip();
				// Only the first clip item is used; a missing or empty clip gives empty text.
				text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).coerceToText(context)
						: "";
			} catch (Throwable ex) {
				AppLog.logException(ex);
				text = "";
			}
		}

		return text;
	}

	public static void setText(Context context, CharSequence text) {
		if (context != null) {
			try {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
				// A null label is passed, so the clip carries only the text.
				ClipData clip = ClipData.newPlainText((CharSequence) null, text);
				clipboard.setPrimaryClip(clip);
			} catch (Throwable ex) {
				AppLog.logException(ex);
			}
		}
	}

	public static boolean hasText2(Context context) {
		boolean result;
		try {
			result = context == null ? false
					: ((ClipboardManager) context.getSystemService("clipboard")).hasText();
		} catch (Throwable ex) {
			AppLog.logException(ex);
			result = false;
		}
		return result;
	}
}
