package com.garnetix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garrivia.R;

/**
 * Represents a file or uri pointed to a file.
 */
public final class FileHandle {
	FileNode node;
	String charset = DefaultCharsetHolder.DEFAULT_CHARSET;
	long modified = 0;
	byte[] content = null;
	String title = null;
	/**
	 * Static, so every handle built with a non-null context refreshes the label shared by all
	 * nodeless handles. It stays "" until a context is seen.
	 */
	private static String newTabLabel = "";

	/**
	 * Create a new, empty state
	 * 
	 * @param context
	 */
	public FileHandle(Context context) {
		this(context, (FileNode) null);
	}

	/**
	 * Create a state from the data uri of an intent.
	 * 
	 * @param context
	 * @param intent
	 */
	public FileHandle(Context context, Intent intent) {
		this(context, intent.getData());
	}

	private FileHandle(Context context, Uri uri) {
		// Only content: and file: URIs become a node. Any other scheme, or no data URI, gives a
		// handle whose isValid() is false.
		this(context, (uri != null && ("content".equalsIgnoreCase(uri
				.getScheme()) || "file".equalsIgnoreCase(uri.getScheme())))
				? new UriFileNode(context, uri)
				: null);
	}

	/**
	 * Create a state from a file node.
	 * 
	 * @param context
	 * @param node
	 *		  file node
	 */
	public FileHandle(Context context, FileNode node) {

		this.node = node;

		if (context != null)
			newTabLabel = context.getString(R.string.newtab);

		// Remember the last modified time of the file
		if (node != null && node.getFilePath() != null)
			modified = node.lastModified();
	}

	public final boolean isValid() {
		return node != null;
	}

	public final String getName() {
		return node == null ? newTabLabel : node.getName();
	}

	public final String getPath() {
		return node != null ? node.getPath() : null;
	}

	public final String getDisplayPath() {
		return node != null ? node.getDisplayPath() : null;
	}

	public final String getFilePath() {
		return node != null ? node.getFilePath() : null;
	}

	final long getSize() {
		return (node != null && node.getFilePath() != null)
				? node.lastModified()
				: 0;
	}

	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof FileHandle)) {
			return false;
		}

		FileHandle that = (FileHandle) other;
		// Equality is by node path only. Two nodeless handles are equal only when they are the
		// same object.
		return (this.node != null && that.node != null)
				&& (this.node.getPath() != null
						&& this.node.getPath().equals(that.node.getPath()));
	}
}
