/*
 * Loads one file in the background. It reads the text with either charset detection or the
 * preferred default encoding, builds syntax spans, and wraps both in an EditableText. On the UI
 * side a successful result is opened in a tab and may trigger the rating prompt, which is driven
 * by counters in the "tracker" preferences. A failed result shows an error dialog.
 */
package com.garnetix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrivia.R;

import java.util.List;

public final class LoadFileTask
		extends DialogAsyncTask {

	final esta pager;
	final FileHandle file;
	final boolean trackUsage;

	public LoadFileTask(esta pager, Context context, FileHandle file) {
		super(context, true);
		this.pager = pager;
		this.file = file;
		this.trackUsage = true;
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfParams) {
		return loadFileContent();
	}

	private FileResult loadFileContent() {
		FileResult result;
		try {
			if (Logger.debugEnabled) Logger.markStart();
			final String fileName = file.getName();
			final String defaultEncoding = PreferenceManager.getDefaultSharedPreferences(pager.getContext()).getString(
					"defaultEncoding", "autoDetect");
			final String fileContent;
			// Any value other than "autoDetect" is taken as a charset name and stored on the file
			// before reading without detection.
			if ("autoDetect".equals(defaultEncoding)) {
				fileContent = FileSaver.readContent(file, this, true);
			} else {
				file.charset = defaultEncoding;
				fileContent = FileSaver.readContent(file, this, false);
			}
			if (Logger.debugEnabled) Logger.logElapsed("Load file to string");

			// Null content gives a null result, which onResult ignores without showing an error.
			if (fileContent == null) {
				result = null;
			} else {
				if (file.isValid()) {
					Context context = pager.getContext();
					FileUtils.recordFileLength(fileContent.length());
					ActivityHelper.loadApplication(context);
				}
				Highlighting parser = new SyntaxHighlighter(pager.getContext(), fileName, "ZenvaVia");

				final List spans = parser.findMatches(fileContent);
				if (Logger.debugEnabled) Logger.logElapsed("Parse spans from string");

				EditableText text = new EditableText(fileContent, spans);
				text.parser = parser;

				result = new FileResult(pager, file, text);
			}
		} catch (Throwable e) {
			// Any throwable, OutOfMemoryError included, becomes an error FileResult with no file
			// or document, which onResult treats as a failure.
			result = new FileResult(pager, e);
		}
		return result;
	}

	@Override
	protected void onResult(Object result) {
		FileResult fileResult = (FileResult) result;
		if (fileResult != null) {
			if (fileResult.file == null || fileResult.document == null) {
				Throwable e = fileResult.error;
				FileUtils.showError(pager.getContext(), R.string.error_loading, e, true);
				if (e instanceof OutOfMemoryError) System.gc();
			} else {
				pager.openInTab(fileResult.file, fileResult.document, trackUsage);
				if (trackUsage && fileResult.file.isValid()) {
					Context c = pager.getContext();
					if (c != null) {
						SharedPreferences prefs = c.getSharedPreferences("tracker", Context.MODE_PRIVATE);
						if (prefs.getBoolean("track", true)) {
							int hits = prefs.getInt("hits", 0);
							int launches = prefs.getInt("launches", 0);
							// The prompt appears once at least 10 hits and 3 launches are
							// recorded. Until then, each valid file opened while tracking is on
							// raises hits by one, so hits 9 becomes 10 and the next open shows the
							// dialog.
							if (hits >= 10 && launches >= 3) {
								String name = FileUtils.getAppName(c);
								MessageDialog dialog = new MessageDialog(c, c.getString(R.string.rate_app, name), c
										.getString(R.string.rate_message, name));
								dialog.setButton(AlertDialog.BUTTON_POSITIVE, c.getString(R.string.rate_now),
										new RateOkListener(c));
								dialog.setButton(AlertDialog.BUTTON_NEGATIVE, c.getString(R.string.no_thanks),
										new DisableTrackingListener(c));
								dialog.setButton(AlertDialog.BUTTON_NEUTRAL, c.getString(R.string.later),
										new EnableTrackingListener(c));
								dialog.show();
							} else {
								SharedPreferences.Editor editor = prefs.edit();
								editor.putInt("hits", hits + 1).apply();
							}
						}
					}
				}
			}
		}
	}
}
