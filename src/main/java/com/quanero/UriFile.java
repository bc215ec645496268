/*
 * Wraps an Android Uri as a single-file FileSource that may have no real file path. The
 * constructor sets the name from the last path segment for file: URIs. Otherwise it tries the
 * content resolver's DISPLAY_NAME, then the text after the last '/' or ':', then the untitled
 * string. It resolves path through AppUtils.getFilePath, which may leave it null. Streams go
 * through the content resolver or java.io depending on the scheme, and directory, parent and size
 * queries return fixed empty answers.
 */
package com.quanero;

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
 * File constructed from an URI, which may not point to an actual file.
 */
public final class UriFile implements FileSource {

	public Uri uri;
	
	private String name;
	private String path;
	private Context context;

	public UriFile(Context context, Uri uri) {
	    this.context = context;
		this.uri = uri;
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			this.name = uri.getLastPathSegment();
		} else {

		    // See if we can get the name
		    try {
		        // Any failure of the query itself is swallowed by the outer catch, which leaves
		        // name null for the guess below.
		        Cursor cr = context.getContentResolver().query(uri, null, null, null, null);
		      try {
		        if (cr != null && cr.moveToFirst()) {
                    // getColumnIndex returns -1 when the provider lacks the column; name then
                    // stays null.
                    if (cr.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                        name = cr.getString(cr.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
		        }
		      } catch (Throwable e) {
		          Logger.logFormatted("Error when parsing file name from intent: " + e.getMessage());
	          } finally {
	              if (cr != null) {
	                  cr.close();
	              }
		      }
		    } catch (Throwable ignored) {
		    }
		    
		    // Fall back to guess from uri
		    if (name == null) {
	          String path = uri.toString();
	          int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf(':'));
	          if (index >= 0) {
	              name = path.substring(index + 1).trim();
	          }

	          // A URI ending in a separator leaves an empty tail, so the untitled resource string
	          // is used.
	          if (name == null || name.trim().length() == 0) {
	              name = context.getString(R.string.untitled);
	          }
		    }
		}

		this.path = AppUtils.getFilePath(context, uri);
	}
	
	@Override
	public long getLastModified() {
	    // Returns 0 when no file path is known.
	    return path != null ? new File(path).lastModified() : 0;
	}
	
	@Override
    public boolean canWriteWith(Context context) {
        return true;
    }

    @Override
    public boolean createFile(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
	public boolean isDirectory() {
		return false;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getPath() {
		// file: URIs give their decoded path. Other schemes prefer the resolved path and fall back
		// to the decoded URI text.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return Uri.decode(uri.getPath());
		} else if (path != null) {
		    return path;
		} else {
			return Uri.decode(uri.toString());
		}
	}
	
	@Override
    public String getUri() {
        // Returns the resolved file path, so the result is null when none was found, unlike
        // getAbsolutePath.
        return path;
    }
	
	@Override
	public String getAbsolutePath() {
		return path != null ? path : uri.toString();
	}

	@Override
	public FileSource getParent() {
		return null;
	}

	@Override
	public long getLength() {
		return 0;
	}

	@Override
	public List listFiles() {
		return Collections.emptyList();
	}

	@Override
	public InputStream openInput() {
		try {
			// Scheme checks ignore case. A scheme other than content or file, or an IOException,
			// yields null, so callers must check for null.
			if ("content".equalsIgnoreCase(uri.getScheme())) {
				return context.getContentResolver().openInputStream(uri);
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				return new FileInputStream(new File(uri.getPath()));
			} else {
				return null;
			}
		} catch (IOException e) {
			Logger.logError("Error when opening input stream", e);
			return null;
		}
	}
	
    @Override
    public OutputStream openOutput() {
        try {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return context.getContentResolver().openOutputStream(uri);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return new FileOutputStream(new File(uri.getPath()));
            } else {
                return null;
            }
        } catch (IOException e) {
            Logger.logError("Error when opening output stream", e);
            return null;
        }
    }
	
	@Override
	public String getScheme() {
		return AppUtils.getSchemeLabel(context, uri);
	}
	
	@Override
	public List getBreadcrumbs() {
		throw new UnsupportedOperationException();
	}

    }
