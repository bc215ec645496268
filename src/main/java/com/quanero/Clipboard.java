/*
 * Reads, writes and tests for text on the system clipboard through the platform ClipboardManager.
 * Each method catches any Throwable and hands it to Logger.logException, which writes only while
 * Logger.enabled is true, so callers get a default result instead of an exception.
 */
package com.quanero;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class Clipboard {

    /**
     * A null context yields an empty string rather than a failure.
     */
    public static CharSequence getClipboardText(Context context) {
        if (null == context) {
            return "";
        }
        CharSequence result = "";
        try {
            ClipboardManager cliii = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cp = cliii.getPrimaryClip();
            // Only the first clip item is read, and coerceToText turns it into text; a missing or
            // empty clip gives "".
            result = (null != cp && cp.getItemCount() > 0) ? cp.getItemAt(0).coerceToText(context)
                    : "";
        } catch (Throwable e) {
            Logger.logException(e);
        }
        return result;
    }

    public static void setClipboardText(Context context, CharSequence clipText) {
        if (null != context) {
            try {
                ClipboardManager cliii = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // A plain-text clip with a null label replaces whatever primary clip is current.
                ClipData cp = ClipData.newPlainText(null, clipText);
                cliii.setPrimaryClip(cp);
            } catch (Throwable e) {
                Logger.logException(e);
            }
        }

    }

    public static boolean hasClipboardText(Context context) {
        boolean result = false;
        try {
            // A null context, or any failure while reaching the service, reports false.
            result =
                    (null == context) ? false : ((ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE)).hasText();
        } catch (Throwable e) {
            Logger.logException(e);
        }
        return result;
    }
}
