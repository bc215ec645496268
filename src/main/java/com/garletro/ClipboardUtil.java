package com.garletro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtil {

    /// Retrieves text from the system clipboard
    public static CharSequence getClipboardText(Context context) {
        // Anything to work with?
        CharSequence text = "";

        // Without a context, without a clip, or on any failure, the empty string is returned.
        if (context != null) {
            try {
                ClipboardManager clipboard = (ClipboardManager) 
                        context.getSystemService(context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                
                // Check if we actually got a clip from the clipboard
                if (clip != null && clip.getItemCount() > 0) {
                    // Get the first item as text
                    ClipData.Item item = clip.getItemAt(0);
                    // coerceToText also turns URI and intent items into text, so non-text clips
                    // still yield something.
                    text = item.coerceToText(context);
                }
            }
            catch (Throwable e) {
                // logException only writes when DebugLog.enabled is set, so failures here are
                // otherwise silent.
                DebugLog.logException(e);
            }
        }
        return text;
    }

    /// Adds text to the system clipboard
    public static void setClipboardText(Context context, CharSequence text) {
        if (context != null) {
            try {
                ClipboardManager clipboard = (ClipboardManager) 
                        context.getSystemService(context.CLIPBOARD_SERVICE);

                // Set the clipboard text
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            }
            catch (Throwable e) {
                DebugLog.logException(e);
            }
        }
    }

    /// Determines whether the system clipboard contains text
    public static boolean hasClipboardText(Context context) {
        // False when there is no context or the clipboard query fails.
        boolean hasText = false;
        try {
            if (context != null) {
                ClipboardManager clipboard = (ClipboardManager) 
                        context.getSystemService(context.CLIPBOARD_SERVICE);

                // Do we have text? Easy!
                hasText = clipboard.hasText();
            }
        }
        catch (Throwable e) {
            DebugLog.logException(e);
        }
        return hasText;
    }
}
