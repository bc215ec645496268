/*
 * Wraps a file or content URI opened from an intent as a single non-directory FileEntry. The
 * constructor settles the display name: the last path segment for file URIs; for others the
 * provider's display-name column, else the URI text after its last slash or colon, else the
 * untitled string. It also asks AppUtils for a real filesystem path. When that path is found it
 * serves as key and file path and supplies the modification time; streams go through the content
 * resolver or java.io, chosen by scheme.
 */
package com.garletro;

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

public final class UriFileEntry implements FileEntry {
    private Context context;
    private String realPath;
    private String displayName;
    public Uri uri;

    public UriFileEntry(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            this.displayName = uri.getLastPathSegment();
        } else {
            try {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        // The column is checked first because getColumnIndex returns -1 when the
                        // provider does not expose a display name.
                        if (cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                            this.displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    } catch (Throwable e) {
                        DebugLog.logMessage("Error when parsing file name from intent: " + e.getMessage());
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            } catch (Throwable e) {
                // Ignore
            }

            // Reached when the query failed, returned no row or lacked the column. Example: a URI
            // ending in doc:42 gives 42, the text after the later of its last slash and last
            // colon; a URI ending in a separator gives empty text and so the untitled string.
            if (this.displayName == null) {
                String uriStr = uri.toString();
                int start = Math.max(uriStr.lastIndexOf('/'), uriStr.lastIndexOf(':'));
                if (start >= 0) {
                    displayName = uriStr.substring(start + 1).trim();
                }

                if (displayName == null || displayName.trim().length() == 0) {
                    displayName = context.getString(R.string.untitled);
                }
            }
        }

        // May be null; getFilePath then returns null, getKey falls back to the URI text and
        // getLastModified to 0.
        realPath = AppUtils.getRealPath(context, uri);
    }

    @Override
    public final long getLastModified() {
        return realPath != null ? new File(realPath).lastModified() : 0;
    }

    @Override
    public final boolean canWrite(Context context) {
        // No check is made; a failed write shows up as a null stream from openOutputStream.
        return true;
    }

    @Override
    public final boolean createFile(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isDirectory() {
        return false;
    }

    @Override
    public final String getName() {
        return displayName;
    }

    @Override
    public final String getDisplayPath() {
        // A file URI shows its decoded path; otherwise the real path, else the decoded URI text.
        return "file".equalsIgnoreCase(uri.getScheme()) ? Uri.decode(uri.getPath())
            : realPath != null ? realPath :
            Uri.decode(uri.toString());
    }

    @Override
    public final String getFilePath() {
        return realPath;
    }

    @Override
    public final String getKey() {
        return realPath != null ? realPath : uri.toString();
    }

    @Override
    public final FileEntry getParent() {
        return null;
    }

    @Override
    public final long getLength() {
        // Length is not looked up and is always 0.
        return 0;
    }

    @Override
    public final List listFiles() {
        return Collections.emptyList();
    }

    @Override
    public final InputStream openInputStream() {
        try {
            // Schemes other than content and file, and any IOException, give null.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return context.getContentResolver().openInputStream(uri);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return new FileInputStream(new File(uri.getPath()));
            }
        } catch (IOException e) {
        }

        return null;
    }

    @Override
    public final OutputStream openOutputStream() {
        try {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return context.getContentResolver().openOutputStream(uri);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return new FileOutputStream(new File(uri.getPath()));
            }
        } catch (IOException e) {
            // Unlike openInputStream, an IOException here is logged before null is returned.
            DebugLog.logMessage("Error when opening output stream: " + e.getMessage());
        }
        return null;
    }

    @Override
    public final String getScheme() {
        return AppUtils.getStorageType(context, uri);
    }

    @Override
    public final List getBreadcrumbs() {
        throw new UnsupportedOperationException();
    }
}
