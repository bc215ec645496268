/*
 * Represents a document handed to the app as a content or file URI. The constructor settles the
 * display name once: for file URIs from the path, for content URIs from the provider's
 * DISPLAY_NAME column with text-based fallbacks. It also asks FileUtils for a file-system path,
 * which may be null. Streams go through the ContentResolver or a plain file depending on the
 * scheme, while directory operations are empty or unsupported because the node has no parent or
 * children.
 */
package com.garnetix;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.garrivia.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * File node implemented from external file intent.
 */
public final class UriFileNode implements FileNode {
    private String name;
    private String filePath;
    private Context context;
    /**
     * Every scheme check reads this field, so a null URI fails in the constructor at getScheme.
     */
    public Uri uri;

    public UriFileNode(Context cx, Uri intentUri) {
        context = cx;
        uri = intentUri;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            name = uri.getLastPathSegment();
        } else {
            try {
                // Any failure of the query itself is swallowed by the outer catch, and the
                // fallbacks below pick the name.
                Cursor cursor = context.getContentResolver().query(intentUri,
                        null, null, null, null);
                try {
                    // The query, since it only applies to a single document,
                    // will only return one row. There's no need to filter,
                    // sort,
                    // or select fields, since we want all fields for one
                    // document.
                    if (cursor != null && cursor.moveToFirst()) {
                        // Note it's called "Display Name". This is
                        // provider-specific, and
                        // might not necessarily be the file name.
                        int displayNameColumnIndex = cursor.getColumnIndex(
                                OpenableColumns.DISPLAY_NAME);

                        // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column,
                        // leaving name null.
                        if (displayNameColumnIndex >= 0) {
                            // the index is an optional column
                            name = cursor.getString(displayNameColumnIndex);
                        }
                    }
                } catch (Throwable t) {
                    Logger.logErrorArgs("Error when parsing file name from intent: " + t.getMessage());
                } finally {
                    // The cursor is closed whether or not reading the name worked.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Throwable t) {
            }

            if (name == null) {
                // still not found the file name
                String uriStr = intentUri.toString();
                int startIndex = Math.max(uriStr.lastIndexOf('/'),
                        uriStr.lastIndexOf(':'));
                if (startIndex >= 0) {
                    name = uriStr.substring(startIndex + 1).trim();
                }

                // An empty tail, e.g. for a URI ending in '/', falls back to the localized
                // untitled string.
                if (name == null || name.trim().length() == 0) {
                    name = context.getString(R.string.untitled);
                }
            }
        }

        // Computed for both schemes and may be null; getPath, getDisplayPath and lastModified
        // branch on it.
        filePath = FileUtils.getFilePath(cx, intentUri);
    }

    @Override
    public final FileNode getParent() {
        return null;
    }

    @Override
    public final String getPath() {
        // Prefers the resolved file path, otherwise the full URI string; FileHandle.equals
        // compares nodes by this value.
        return this.filePath != null ? filePath : uri.toString();
    }

    @Override
    public final String getDisplayPath() {
        // File URIs show their decoded path, so "%20" appears as a space.
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return Uri.decode(uri.getPath());
        else if (this.filePath != null)
            return filePath;
        return Uri.decode(uri.toString());
    }

    @Override
    public final String getFilePath() {
        return filePath;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final boolean createFile(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final InputStream openInputStream() {
        try {
            // Schemes other than content and file give null, and so does an IOException, which is
            // logged.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return context.getContentResolver().openInputStream(uri);
            }

            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return new FileInputStream(new File(uri.getPath()));
            }
        } catch (IOException e) {
            Logger.logErrorArgs("Error when opening input stream: " + e.getMessage());
        }

        return null;
    }

    @Override
    public final OutputStream openOutputStream() {
        try {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return context.getContentResolver().openOutputStream(uri);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return new FileOutputStream(new File(uri.getPath()));
            }
        } catch (IOException e) {
            Logger.logErrorArgs("Error when opening output stream: " + e.getMessage());
        }

        return null;
    }

    @Override
    public final List list() {
        return Collections.emptyList();
    }

    @Override
    public final long getSize() {
        // The size is not looked up, so 0 is reported for every URI.
        return 0;
    }

    @Override
    public final String getType() {
        return FileUtils.getType(context, uri);
    }

    @Override
    public final boolean isDirectory() {
        return false;
    }

    @Override
    public final List getBreadcrumbs() {
        // Breadcrumbs, like createFile, are unsupported and throw, so callers must not request
        // them for URI nodes.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean canWrite(final Context cx) {
        return true;
    }

    @Override
    public final long lastModified() {
        // Without a resolved file path no time is known and 0 is returned.
        return filePath != null ? new File(filePath).lastModified() : 0;
    }
}
