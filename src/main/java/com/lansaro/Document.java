/*
 * Represents an open document with an optional FileNode source, its encoding, modification time,
 * raw data and label. Intents only yield a source for content and file URIs. Path getters delegate
 * to the source and return null when there is none, and a document without a source takes the
 * shared new-tab title.
 */
package com.lansaro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garrivia.R;

public final class Document {
    String encoding = "UTF-8";
    /**
     * Static, so the string from the last non-null context applies to every untitled document.
     */
    private static String newTabTitle = "";
    FileNode source;

    long modified;

    byte[] data;

    String label;

    public Document(Context context) {
        this(context, (FileNode) null);
    }

    public Document(Context context, Intent intent) {
        this(context, intent.getData());
    }

    private Document(Context context, Uri uri) {
        // A null uri or any other scheme gives a document with no source.
        this(context, uri != null && ("content".equalsIgnoreCase(uri.getScheme()) || "file".equalsIgnoreCase(uri.getScheme())) ? new UriFile(context, uri) : null);
    }

    public Document(Context context, FileNode fileNode) {
        this.encoding = CharsetConfig.DEFAULT_CHARSET;
        this.modified = 0;
        this.data = null;
        this.label = null;
        this.source = fileNode;
        if (context != null) {
            newTabTitle = context.getString(R.string.newtab);
        }
        // modified is recorded only for sources with a local path; others keep 0.
        if (fileNode != null && fileNode.getLocalPath() != null) {
            this.modified = fileNode.getLastModified();
        }
    }

    public final String getTitle() {
        if (this.source == null) {
            return newTabTitle;
        }
        return this.source.getName();
    }

    public final String getDisplayPath() {
        if (this.source != null) {
            return this.source.getDisplayPath();
        }
        return null;
    }

    public final String getLocalPath() {
        if (this.source != null) {
            return this.source.getLocalPath();
        }
        return null;
    }

    public final boolean exists() {
        if (this.source != null) {
            return true;
        }
        return false;
    }

    public final String getAbsolutePath() {
        if (this.source != null) {
            return this.source.getAbsolutePath();
        }
        return null;
    }

    final long getModified() {
        if (this.source == null || this.source.getLocalPath() == null) {
            return 0;
        }
        return this.source.getLastModified();
    }

    /**
     * Documents are equal when identical, or when both have sources with the same non-null
     * absolute path; a document without a source equals only itself.
     */
    public final boolean equals(Object obj) {
        Document document;
        return this == obj || ((obj instanceof Document) && (document = (Document) obj) != null && this.source != null && document.source != null && this.source.getAbsolutePath() != null && this.source.getAbsolutePath().equals(document.source.getAbsolutePath()));
    }
}
