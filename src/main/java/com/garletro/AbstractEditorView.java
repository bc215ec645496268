/*
 * Base view for editor panes that redraw when their document asks. setDocument moves this view's
 * registration from the old document's redrawListeners to the new one, and refresh then remeasures
 * and redraws. Subclasses read the shared layoutManager and document fields when they measure and
 * draw.
 */
package com.garletro;

import android.content.Context;
import android.view.View;

public abstract class AbstractEditorView extends View implements Refreshable {
    protected LineLayout layoutManager;
    protected CodeEditorText document;

    public AbstractEditorView(Context context) {
        super(context);
    }

    /**
     * Counts the tab characters before the first other character. For example "\t\tx" gives 2, and
     * an all-tab or empty string gives its own length.
     */
    protected static int countLeadingTabs(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (c != '\t') {
                return i;
            }
        }

        return length;
    }

    @Override
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public final void setLayoutManager(LineLayout layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * The new document must not be null, because its listener list is read right after the
     * assignment.
     */
    public void setDocument(CodeEditorText document) {
        if (this.document != null) {
            this.document.redrawListeners.remove(this);
        }

        this.document = document;

        if (!this.document.redrawListeners.contains(this)) {
            this.document.redrawListeners.add(this);
        }

        refresh();
    }

    /**
     * Returns the layout manager's firstLine field, so setLayoutManager must have been called
     * first.
     */
    public final int getLayoutWidth() {
        return layoutManager.firstLine;
    }

    public final int getLayoutHeight() {
        return layoutManager.lastLine;
    }

    public final LineLayout getLayoutManager() {
        return layoutManager;
    }
}
