/*
 * Reads one document in the background, using either auto-detection or the preferred encoding. It
 * tokenizes the text with CodeLanguage and packs the text and its spans, as a LineIndexedText,
 * into a LoadResult. On the UI thread, onResult either reports the error or opens the text in a
 * tab through esta; it may then show a rating prompt based on counters in the "tracker"
 * preferences.
 */
package com.lansaro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrivia.R;

import java.util.List;

public final class LoadFileTask extends ProgressTaskBase {
	final esta tabPanel;
	final Document fileEntry;
	/**
	 * Set to true in the constructor, so documents open with tracking and the rating check runs.
	 */
	final boolean trackLaunch;

	public LoadFileTask(esta tabPanel, Context context, Document fileEntry) {
		super(context, true);
		this.tabPanel = tabPanel;
		this.fileEntry = fileEntry;
		this.trackLaunch = true;
	}

	private LoadResult loadFile() {
		try {
			if (AppLog.enabled) {
				AppLog.startTimer();
			}

			final String title = fileEntry.getTitle();

			String content;
			// The "defaultEncoding" preference falls back to "autoDetect"; any other value is
			// stored on the document as its encoding and detection is turned off for the read.
			final String encoding = PreferenceManager.getDefaultSharedPreferences(tabPanel.getContext()).getString("defaultEncoding", "autoDetect");
			
			if ("autoDetect".equals(encoding)) {
				content = DocumentIo.readContent(fileEntry, this, true);
			} else {
				fileEntry.encoding = encoding;
				content = DocumentIo.readContent(fileEntry, this, false);
			}

			if (AppLog.enabled) {
				AppLog.logElapsed("Load file to string");
			}

			if (content == null) {
				// Null content returns null, so onResult neither shows an error nor opens
				// anything.
				return null;
			}
			
			if (fileEntry.exists()) {
				final Context context = tabPanel.getContext();
				final int chars = content.length();
				// The length is recorded and the application check run only for files that exist.
				FileUtils.recordFileLength(chars);
				
				ApplicationAccess.ensureApplication(context);
			}

			final Language language = new CodeLanguage(tabPanel.getContext(), title, "ZenvaVia");
			final List spans = language.tokenize(content);

			if (AppLog.enabled) {
				AppLog.logElapsed("Parse spans from string");
			}

			final LineIndexedText document = new LineIndexedText(content, spans);
			document.highlighter = language;
			
			return new LoadResult(tabPanel, fileEntry, document);
		} catch (final Throwable e) {
			// Any failure, including OutOfMemoryError, becomes a LoadResult that carries the error
			// and no document.
			return new LoadResult(tabPanel, e);
		}
	}

	@Override protected final void onResult(Object result) {
		final LoadResult loadResult = (LoadResult) result;
		if (loadResult != null) {
			// An error result has a null document and a null fileEntry, so this branch shows the
			// error_loading message.
			if (loadResult.document == null || loadResult.fileEntry == null) {
				final Throwable e = loadResult.error;
				FileUtils.showMessage(tabPanel.getContext(), R.string.error_loading, e, true);
				if (e instanceof OutOfMemoryError) {
					// After running out of memory, requests a garbage collection to free the
					// partly built text.
					System.gc();
				}
			} else {
				tabPanel.openFileWithText(loadResult.fileEntry, loadResult.document, trackLaunch);

				// Ask for a rating once the app has been used a fair amount
				if (trackLaunch && loadResult.fileEntry.exists()) {
					// The rating check runs only for files that exist and only while the "track"
					// flag is true, which is its default.
					final Context context = tabPanel.getContext();
					if (context != null) {
						final SharedPreferences prefs = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
						if (prefs.getBoolean("track", true)) {
							// launchCount holds the "hits" counter, which this method increments;
							// "launches" is only read here.
							int launchCount = prefs.getInt("hits", 0);
							int openCount = prefs.getInt("launches", 0);
							// For example, with hits at 9 this open stores 10, and a later open
							// shows the prompt if launches is at least 3; from then on, hits stays
							// unchanged.
							if (launchCount >= 10 && openCount >= 3) {
								final String appName = FileUtils.getAppName(context);
								MessageDialog m = new MessageDialog(
										context,
										context.getString(R.string.rate_app, appName),
										context.getString(R.string.rate_message, appName));
								m.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.rate_now), new RateAppListener(context));
								m.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.no_thanks), new DisableTrackingListener(context));
								m.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.later), new EnableTrackingListener(context));
								m.show();
							} else {
								prefs.edit().putInt("hits", ++launchCount).apply();
							}
						}
					}
				}
			}
		}
	}

	@Override protected final Object doInBackground(Object[] params) {
		return loadFile();
	}
}
