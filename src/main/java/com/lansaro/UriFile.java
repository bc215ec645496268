/*
 * Wraps a content or file Uri as a FileNode for a single document. The constructor settles the
 * display name once. For file URIs it takes the last path segment. For other URIs it takes the
 * provider's _display_name column, then the text after the last '/' or ':' of the uri, then the
 * untitled string. It also resolves a local path through FileUtils.resolvePath. Streams go through
 * the content resolver or a plain file stream depending on the scheme. Listing, parent and size
 * describe no tree: an empty list, null and 0.
 */
package com.lansaro;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garrivia.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public final class UriFile implements FileNode {
    /**
     * Kept for the content resolver and the protocol lookup after construction.
     */
    private Context context;
    private String name;
    /**
     * Local path from FileUtils.resolvePath, or null; it decides the modified time, the local path
     * and the absolute path.
     */
    private String resolvedPath;
    public Uri uri;

    public UriFile(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            this.name = uri.getLastPathSegment();
        } else {
            try {
                // Every column is requested, but only _display_name in the first row is read, and
                // the finally block closes the cursor.
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst() && cursor.getColumnIndex("_display_name") >= 0) {
                            this.name = cursor.getString(cursor.getColumnIndex("_display_name"));
                        }
                    } catch (Throwable th) {
                        AppLog.logErrorFormat("Error when parsing file name from intent: " + th.getMessage(), new Object[0]);
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Throwable th2) {
                // the name is taken from the uri below
            }
            if (this.name == null) {
                String uriText = uri.toString();
                // Example: a uri ending in "docs/report:7" gives "7", because the later of '/' and
                // ':' wins.
                int max = Math.max(uriText.lastIndexOf('/'), uriText.lastIndexOf(':'));
                if (max >= 0) {
                    this.name = uriText.substring(max + 1).trim();
                }
                // A uri ending in a separator leaves an empty name, so the untitled string is
                // used.
                if (this.name == null || this.name.trim().length() == 0) {
                    this.name = context.getString(R.string.untitled);
                }
            }
        }
        this.resolvedPath = FileUtils.resolvePath(context, uri);
    }

    public final long getLastModified() {
        // Without a resolved path the time is unknown and 0 is returned.
        if (this.resolvedPath != null) {
            return new File(this.resolvedPath).lastModified();
        }
        return 0;
    }

    /**
     * Reported writable without asking the provider; a failure only shows up when openOutputStream
     * returns null.
     */
    public final boolean isWritable(Context context) {
        return true;
    }

    public final boolean createFile(String str) {
        throw new UnsupportedOperationException();
    }

    public final boolean isDirectory() {
        return false;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDisplayPath() {
        // Prefers the decoded file path, then the resolved path, then the decoded uri text.
        if ("file".equalsIgnoreCase(this.uri.getScheme())) {
            return Uri.decode(this.uri.getPath());
        }
        if (this.resolvedPath != null) {
            return this.resolvedPath;
        }
        return Uri.decode(this.uri.toString());
    }

    public final String getLocalPath() {
        return this.resolvedPath;
    }

    public final String getAbsolutePath() {
        // Falls back to the uri text, so Document.equals can still compare content uris that have
        // no local path.
        return this.resolvedPath != null ? this.resolvedPath : this.uri.toString();
    }

    public final FileNode getParent() {
        return null;
    }

    public final long getSize() {
        return 0;
    }

    public final List listFiles() {
        return Collections.emptyList();
    }

    public final InputStream openInputStream() {
        try {
            // Other schemes return null, and so do open failures, after the IOException is logged.
            if ("content".equalsIgnoreCase(this.uri.getScheme())) {
                return this.context.getContentResolver().openInputStream(this.uri);
            }
            if ("file".equalsIgnoreCase(this.uri.getScheme())) {
                return new FileInputStream(new File(this.uri.getPath()));
            }
        } catch (IOException iOException) {
            AppLog.logError("Error when opening input stream", iOException);
        }
        return null;
    }

    public final OutputStream openOutputStream() {
        try {
            // Same scheme rules as openInputStream; returns null when neither scheme matches or
            // opening fails.
            if ("content".equalsIgnoreCase(this.uri.getScheme())) {
                return this.context.getContentResolver().openOutputStream(this.uri);
            }
            if ("file".equalsIgnoreCase(this.uri.getScheme())) {
                return new FileOutputStream(new File(this.uri.getPath()));
            }
        } catch (IOException iOException) {
            AppLog.logError("Error when opening output stream", iOException);
        }
        return null;
    }

    public final String getProtocol() {
        return FileUtils.getProtocol(this.context, this.uri);
    }

    public final List getBreadcrumbs() {
        throw new UnsupportedOperationException();
    }
}
