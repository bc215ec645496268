package com.calnodor;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Wrapped lines of an editor text at a given width (word wrap), laid out by the platform's
 * StaticLayout. Lines are 0-based.
 */
public final class EditorLayout {
    public final CharSequence text;
    private final StaticLayout layout;

    public EditorLayout(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.layout = new StaticLayout(text, paint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    public int getLineCount() {
        return layout.getLineCount();
    }

    public int getLineStart(int line) {
        return layout.getLineStart(line);
    }
}
