/*
 * Holds the state of one editor tab: the backing FileEntry, which is null for a new unsaved tab,
 * plus encoding, loaded bytes or text and the last-modified time read when the tab is built.
 * Title, path and key queries fall back to a shared default title or null when there is no entry.
 * Two tabs are equal only when both have entries with equal non-null keys.
 */
package com.garletro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garrivia.R;

public final class FileTab {
    /**
     * Static and shared by all tabs; each constructor given a non-null context refreshes it from
     * the newtab string resource.
     */
    private static String defaultTitle = "";

    FileEntry entry;
    String encoding = "UTF-8";
    long lastModified;
    byte[] data;
    String text;

    public FileTab(Context context) {
        this(context, (FileEntry) null);
    }

    public FileTab(Context context, Intent intent) {
        this(context, intent.getData());
    }

    private FileTab(Context context, Uri intentUri) {
        // Only content and file URIs, with the scheme compared case-insensitively, become a
        // UriFileEntry; a missing URI or any other scheme yields an entry-less tab.
        this(context, (intentUri == null
            || (!"content".equalsIgnoreCase(intentUri.getScheme()) && !"file".equalsIgnoreCase(intentUri.getScheme())))
            ? null : new UriFileEntry(context, intentUri));
    }

    public FileTab(Context context, FileEntry entry) {
        this.encoding = CharsetConstants.DEFAULT_CHARSET;
        this.lastModified = 0;
        this.data = null;
        this.text = null;
        this.entry = entry;
        if (context != null) {
            defaultTitle = context.getString(R.string.newtab);
        }
        if (entry != null && entry.getFilePath() != null) {
            this.lastModified = entry.getLastModified();
        }
    }

    public final String getTitle() {
        return this.entry == null ? defaultTitle : this.entry.getName();
    }

    public final String getDisplayPath() {
        return this.entry != null ? this.entry.getDisplayPath() : null;
    }

    public final boolean hasEntry() {
        return this.entry != null;
    }

    public final String getKey() {
        return this.entry != null ? this.entry.getKey() : null;
    }

    final long getModified() {
        return this.entry != null && this.entry.getFilePath() != null ? this.entry.getLastModified() : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof FileTab)) return false;

        FileTab file = (FileTab) obj;

        if (this.entry == null || file.entry == null) return false;

        String path = this.entry.getKey();
        return path != null && path.equals(file.entry.getKey());
    }

    public final String getFilePath() {
        return this.entry != null ? this.entry.getFilePath() : null;
    }
}
