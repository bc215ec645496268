/*
 * Callback that receives the FileHandle of a file whenever an edit is reported.
 */
package com.garnetix;

public interface EditListener {
	public void onEdit(FileHandle file);
}
