/*
 * Describes a document open in the editor: an optional FileSource, the text encoding, the raw
 * content bytes, the last-modified time and the MIME type. Every constructor funnels into the
 * FileSource one. An Intent's data URI becomes a UriFile only for the content or file scheme, and
 * otherwise the document has no file. With no file, the title falls back to a shared new-tab
 * string, and the path and URI accessors return null.
 */
package com.quanero;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garrivia.R;

public final class EditorDocument {

    /**
     * Static, so it is shared by all documents. Each constructor given a non-null context
     * overwrites it.
     */
    private static String defaultTitle = "";
    byte[] content;
    /**
     * The constructor replaces this initial value with DefaultCharsetHolder.DEFAULT_CHARSET.
     */
    String encoding = "UTF-8";
    FileSource file;
    long lastModified;
    String mimeType;

    public EditorDocument(Context context) {
        this(context, (FileSource) null);
    }

    public EditorDocument(Context context, Intent intent) {
        this(context, intent.getData());
    }

    private EditorDocument(Context context, Uri uri) {
        // For example, an http URI or a null URI gives a document without a file.
        this(context, (uri == null || !("content".equalsIgnoreCase(uri.getScheme()) || "file".equalsIgnoreCase(uri.getScheme()))) ? null : new UriFile(context, uri));
    }

    public EditorDocument(Context context, FileSource fileSource) {
        encoding = DefaultCharsetHolder.DEFAULT_CHARSET;
        lastModified = 0L;
        content = null;
        mimeType = null;
        file = fileSource;
        if (context != null) {
            defaultTitle = context.getString(R.string.newtab);
        }
        // The modification time is recorded only when the source reports a URI. Otherwise it stays
        // 0.
        if (fileSource != null && fileSource.getUri() != null) {
            lastModified = fileSource.getLastModified();
        }
    }


    public final String getTitle() {
        return file == null ? defaultTitle : file.getName();
    }

    public final String getPath() {
        return file != null ? file.getPath() : null;
    }

    public final boolean hasFile() {
        return file != null;
    }

    public final String getAbsolutePath() {
        return file != null ? file.getAbsolutePath() : null;
    }

    final long getLastModifiedIfUri() {
        return file != null && file.getUri() != null ? file.getLastModified() : 0L;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EditorDocument)) {
            return false;
        }
        EditorDocument document = (EditorDocument) other;
        // A document without a file equals only itself. Two file-backed documents are equal when
        // their absolute paths match.
        if (file == null || document.file == null) {
            return false;
        }
        String _path = file.getAbsolutePath();
        return (_path == null || !_path.equals(document.file.getAbsolutePath())) ? false : true;
    }

    public final String getUri() {
        return file != null ? file.getUri() : null;
    }
}
