/*
 * Base for editor views that draw from an EditorBase layout and repaint when their
 * LineSpannableText changes. Each view registers itself as a refresh listener of its document.
 * execute, its Task callback, then requests a new layout pass and a redraw.
 */
package com.valtevan;

import android.content.Context;
import android.view.View;

public abstract class BaseEditorView extends View implements Task {
    protected EditorBase layout;
    protected LineSpannableText document;

    public BaseEditorView(Context c) {
        super(c);
    }

    /**
     * Counts tab characters at the start of s: "\t\tx" gives 2, an all-tab string gives its length
     * and "" gives 0.
     */
    protected static int countLeadingTabs(String s) {
        for (int x = 0; x < s.length(); x++) {
            if (s.charAt(x) != '\t') {
                return x;
            }
        }
        return s.length();
    }

    @Override
    public void execute() {
        requestLayout();
        invalidate();
    }

    public final void setLayout(EditorBase layout) {
        this.layout = layout;
    }

    /**
     * Moves the registration from the old document to the new one, skipping a duplicate add, then
     * refreshes; the new document must not be null.
     */
    public void setDocument(LineSpannableText document) {
        if (this.document != null) {
            this.document.refreshListeners.remove(this);
        }
        this.document = document;
        if (!this.document.refreshListeners.contains(this)) {
            this.document.refreshListeners.add(this);
        }
        execute();
    }

    /**
     * Returns the layout's firstLine value, so setLayout must have been called first.
     */
    public final int getContentWidth() {
        return this.layout.firstLine;
    }

    public final int getContentHeight() {
        return this.layout.lastLine;
    }

    public final EditorBase getLayout() {
        return this.layout;
    }
}
