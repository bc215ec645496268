/*
 * Wraps a Uri given to the app as a single, childless file entry that is never a directory and
 * reports size 0. The constructor settles a display name and stores the path AppUtils.resolvePath
 * gives; the path getters and getLastModified prefer that local path when it is not null. Streams
 * are opened from the Uri itself, and only for the content and file schemes.
 */
package com.valtevan;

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
 * A file with Uri only
 */
public final class UriFile implements FileEntry {

	private String localPath;
	private String name;
	public Uri uri;
	private Context context;

	public UriFile(Context activity, Uri uri) {
		this.context = activity;
		this.uri = uri;
		// For file Uris the last path segment is the name; other Uris ask the content resolver for
		// its display-name column.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			name = uri.getLastPathSegment();
		} else {
			// Any failure of the query is swallowed so that construction still succeeds with a
			// fallback name.
			Cursor cursor = null;
			try {
				cursor = activity.getContentResolver().query(uri, null, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							if (cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
								name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
							}
						}
					} catch (Throwable e) {
						AppLog.logErrorMessage("Error when parsing file name from intent: " + e.getMessage());
					}
				}
			} catch (Throwable e) {
				// possible cursor failed
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			if (name == null) {
				String uriName = uri.toString();
				// The name falls back to the text after the last '/' or ':', so "a/b:c" gives "c";
				// an empty result gives the untitled string resource.
				int lastIndex = Math.max(uriName.lastIndexOf('/'), uriName.lastIndexOf(':'));
				if (lastIndex >= 0) {
					name = uriName.substring(lastIndex + 1).trim();
				}
				if (name == null || name.trim().length() == 0) {
					name = activity.getString(R.string.untitled);
				}
			}
		}
		this.localPath = AppUtils.resolvePath(activity, uri);
	}

	@Override
	public long getLastModified() {
		// Without a local path there is no file to ask, so 0 is reported.
		if (localPath != null) {
			return new File(localPath).lastModified();
		}
		return 0;
	}

	@Override
	public boolean isWritable(Context activity) {
		return true;
	}

	@Override
	public boolean createChild(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isDirectory() {
		return false;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getFilePath() {
		// A file Uri gives its decoded path, otherwise the local path is used, and only as a last
		// resort the decoded Uri text.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return Uri.decode(uri.getPath());
		} else if (localPath != null) {
			return localPath;
		}
		return Uri.decode(uri.toString());
	}

	@Override
	public String getUri() {
		// Returns the local path, not the Uri text, so the result is null whenever
		// AppUtils.resolvePath found no local path.
		return localPath;
	}

	@Override
	public String getDisplayPath() {
		if (localPath != null) {
			return localPath;
		}
		return uri.toString();
	}

	@Override
	public FileEntry getParent() {
		return null;
	}

	@Override
	public long getSize() {
		return 0;
	}

	@Override
	public List listFiles() {
		return Collections.emptyList();
	}

	@Override
	public InputStream openInput() {
		try {
			// Schemes other than content and file, and IOExceptions, give null, so callers must
			// check the result.
			if ("content".equalsIgnoreCase(uri.getScheme())) {
				return context.getContentResolver().openInputStream(uri);
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				return new FileInputStream(new File(uri.getPath()));
			}
		} catch (IOException e) {
			AppLog.logError("Error when opening input stream", e);
		}
		return null;
	}

	@Override
	public OutputStream openOutput() {
		try {
			if ("content".equalsIgnoreCase(uri.getScheme())) {
				return context.getContentResolver().openOutputStream(uri);
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				return new FileOutputStream(new File(uri.getPath()));
			}
		} catch (IOException e) {
			AppLog.logError("Error when opening output stream", e);
		}
		return null;
	}

	@Override
	public String getScheme() {
		// Returns whatever AppUtils.getMimeType reports for the Uri, not the Uri scheme.
		return AppUtils.getMimeType(context, uri);
	}

}
