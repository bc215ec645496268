package com.garnetix;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * This class provides copy/paste methods for getting text from or setting it to
 * Android's shared clipboard.
 * 
 */
@SuppressWarnings("deprecation")
public final class ClipboardUtil {
	/*
	 * Getting text from clipboard. If the Clipboard is empty, this method
	 * returns an empty string.
	 */

	/**
	 * Get text from Android's shared clipboard.
	 * 
	 * @param c
	 *            the context to perform the clipboard lookup
	 * @return the clipboard text or empty string if failed or no text
	 */
	public static CharSequence getClipboardText(final Context c) {

		// Stays empty when the context is null, no clip or item exists, or anything fails.
		CharSequence text = "";

		if (c == null) {
			return text;
		}

		try {
			// A missing service or any other Throwable is logged and yields an empty string, so
			// callers never see an exception.
			final ClipboardManager clipboard = (ClipboardManager) c
					.getSystemService(Context.CLIPBOARD_SERVICE);
			final ClipData clip = clipboard.getPrimaryClip();

			if (clip != null && clip.getItemCount() > 0) {
				// Only the first item is read. coerceToText also turns non-text items, such as
				// URIs or intents, into text.
				text = clip.getItemAt(0).coerceToText(c);
			}
		} catch (final Throwable t) {
			Logger.logException(t);
			text = "";
		}

		return text;
	}

	/**
	 * Set text to Android's shared clipboard.
	 * 
	 * @param c
	 *             the context to perform the clipboard setting
	 * @param aText
	 *            the text to place on the clipboard
	 */
	public static void setClipboardText(final Context c,
			final CharSequence aText) {

		if (c == null) {
			return;
		}

		try {
			final ClipboardManager clipboard = (ClipboardManager) c
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip label is null, so only the text is placed.
			clipboard.setPrimaryClip(ClipData.newPlainText(null, aText));
		} catch (final Throwable t) {
			Logger.logException(t);
		}
	}

	/**
	 * Check if there is text on Android's shared clipboard.
	 * 
	 * @param c
	 *            the context to perform the clipboard check
	 * @return <code>true</code> if there is text on the clipboard already
	 *         <code>false</code> otherwise.
	 */
	public static boolean hasClipboardText(final Context c) {

		boolean result = false;

		try {
			// The null check sits inside the try, so a null context returns false without logging.
			if (c == null) {
				return result;
			}
			final ClipboardManager clipboard = (ClipboardManager) c
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// hasText is deprecated on newer API levels, which the class-level SuppressWarnings
			// covers.
			result = clipboard.hasText();
		} catch (final Throwable t) {
			Logger.logException(t);
		}

		return result;
	}
}
