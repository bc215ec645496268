/*
 * Base view that draws from a LineRenderer and registers itself as a refresh listener on an
 * EditableText, so refresh calls from the document re-measure and redraw it.
 */
package com.garnetix;

import android.content.Context;
import android.view.View;

public abstract class EditorView2
        extends View
        implements Refreshable {

    protected LineRenderer layout;
    protected EditableText document;

    public EditorView2(Context context) {
        super(context);
    }

    /**
     * Counts only the tabs at the start of the line and stops at the first other character. For
     * "\t\tx\t" it returns 2, and for an empty line it returns 0.
     */
    protected static int countLeadingTabs(String line) {
        int tabWidth = 0;

        int count = line.length();
        for (int i = 0; i < count; i++) {
            final char next = line.charAt(i);
            if (next == '\t') tabWidth++;
            else break;
        }

        return tabWidth;
    }

    @Override
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public final void setLayout(LineRenderer layout) {
        this.layout = layout;
    }

    /**
     * Unregisters from the previous document before registering with the new one, and the contains
     * check prevents a duplicate entry. spannable must not be null, since its refreshListeners is
     * read.
     */
    public void setDocument(EditableText spannable) {
        if (this.document != null)
            this.document.refreshListeners.remove(this);

        this.document = spannable;

        if (!this.document.refreshListeners.contains(this))
            this.document.refreshListeners.add(this);
        refresh();
    }

    public final int getLayoutWidth() {
        return this.layout.firstLine;
    }

    public final int getLayoutHeight() {
        return this.layout.lastLine;
    }

    public final LineRenderer getLayout() {
        return this.layout;
    }
}
