/*
 * Holds one open document: its FileEntry source, text encoding, raw bytes, last-modified time and
 * cache path. A document can be built with no source, from an Intent, or from an entry. An
 * Intent's data Uri becomes a UriFile only for the content or file scheme; otherwise the document
 * has no entry and uses the untitled name.
 */
package com.valtevan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garrivia.R;

public final class Document {
    /**
     * The field is static, so the localized name set by any constructor that gets a context
     * applies to every Document.
     */
    private static String untitledName = "untitled";
    String encoding;
    FileEntry entry;
    byte[] data;
    long lastModified;
    String cachePath;

    public Document(Context context) {
        this(context, (FileEntry) null);
    }

    public Document(Context context, Intent intent) {
        this(context, intent.getData());
    }

    private Document(Context context, Uri uri) {
        this(context, (uri == null || (!"content".equalsIgnoreCase(uri.getScheme()) && !"file".equalsIgnoreCase(uri.getScheme()))) ?
                null : new UriFile(context, uri));
    }

    public Document(Context context, FileEntry fileentry) {
        // The encoding starts from the global default held in EncodingSettings.
        encoding = EncodingSettings.defaultEncoding;
        lastModified = 0L;
        data = null;
        cachePath = null;

        entry = fileentry;
        if (context != null)
            untitledName = context.getString(R.string.untitled);
        // Entries without a URI keep lastModified at 0, matching getLastModified below.
        if (entry != null && entry.getUri() != null)
            lastModified = entry.getLastModified();
    }

    public final String getName() {
        if (entry == null)
            return untitledName;
        else
            return entry.getName();
    }

    public final String getPath() {
        if (entry != null)
            return entry.getDisplayPath();
        else
            return null;
    }

    public final boolean hasEntry() {
        return entry != null;
    }

    public final String getFilePath() {
        if (entry != null)
            return entry.getFilePath();
        else
            return null;
    }

    final long getLastModified() {
        if (entry == null || entry.getUri() == null)
            return 0L;
        else
            return entry.getLastModified();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean flag = true;
        boolean flag1 = false;
        if (this == obj)
            flag = true;
        else
        if (!(obj instanceof Document)) {
            flag = flag1;
        } else {

            Document document = (Document) obj;
            // Two documents are equal only when both have entries with equal, non-null file paths.
            // A document without an entry is equal only to itself.
            if (entry != null && document.entry != null) {
                String path = entry.getFilePath();
                if (path == null || !path.equals(document.entry.getFilePath()))
                    return false;
            } else {
                return false;
            }
        }
        return flag;
    }

    public final String getUri() {
        if (entry != null)
            return entry.getUri();
        else
            return null;
    }
}
