/*
 * Loads one document and opens it in a tab. loadFile reads the file either with a detected
 * encoding or with the encoding from the defaultEncoding preference, and it parses syntax matches
 * with SyntaxLanguage. The text, or any Throwable, is wrapped in an OpenResult, and handleResult
 * then opens the text or shows a loading error. After a file-backed document opens, a "tracker"
 * preference counter is raised, and once the thresholds are met a rate-app dialog is shown
 * instead.
 */
package com.quanero;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrivia.R;

import java.util.List;

/** Helper to open a file */
public final class LoadFileTask extends BackgroundTask {
	final esta editors;
	final EditorDocument document;
	final boolean showRating;

	public LoadFileTask(esta editors, Context context, EditorDocument tab) {
		super(context, true);
		this.editors = editors;
		document = tab;
		showRating = true;
	}

	/** Reads file from {@link #document} in background thread and returns {@link OpenResult} */
	private OpenResult loadFile() {
		OpenResult result = null;
		try {
			if (Logger.enabled) Logger.resetTimer();
			String name = document.getTitle();
			String content = null;
			String defaultEncoding = PreferenceManager.getDefaultSharedPreferences(editors.getContext())
            .getString("defaultEncoding", "autoDetect");

			// With the default "autoDetect", readContent detects the encoding. Any other stored
			// value is first written to document.encoding, and readContent is told not to detect.
			if ("autoDetect".equals(defaultEncoding)) // Auto detect encoding
				content = FileSaver.readContent(document, this, true);
			else // Enforce encoding
			{
				document.encoding = defaultEncoding;
				content = FileSaver.readContent(document, this, false);
			}
			if (Logger.enabled) Logger.logElapsed("Load file to string");

			if (content != null) {
				if (document.hasFile()) {
					Context context = editors.getContext();
					// Only documents backed by a file get the size check, and checkSize receives
					// the character count, not a byte count.
					AppUtils.checkSize(content.length());
					ContextHelper.ensureApplication(context);
				}
				TextSource lang = new SyntaxLanguage(editors.getContext(), name, "ZenvaVia");
				List matches = lang.findMatches(content);
				if (Logger.enabled) Logger.logElapsed("Parse spans from string");

				EditorText text = new EditorText(content, matches);
				text.language = lang;
				result = new OpenResult(editors, document, text);
			}
		} catch (Throwable ex) {
			// Any failure, including OutOfMemoryError, becomes an error result that handleResult
			// shows.
			result = new OpenResult(editors, ex);
		}

		// Null when no content was read, and handleResult then does nothing.
		return result;
	}

	@Override
	public final void handleResult(Object result) {
		OpenResult record = (OpenResult) result;
		// A null record means readContent returned null without throwing, so nothing is opened or
		// shown.
		if (record != null) {
			if (record.text != null && record.document != null) {
				this.editors.openFileWithText(record.document, record.text, showRating);
				if (showRating && record.document.hasFile())
				{
					Context context = editors.getContext();
					if (context != null) {
						// Shared preferences for tracking
						SharedPreferences prefs = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
						// Tracking is enabled
						if (prefs.getBoolean("track", true)) {
							int hits = prefs.getInt("hits", 0);
							int launches = prefs.getInt("launches", 0);
							// Show rate message dialog after 10 hits and 3 launches
							if (hits >= 10 && launches >= 3) {
								String appName = AppUtils.getAppName(context);
								MessageDialog msg = new MessageDialog(context, context.getString(R.string.rate_app, appName),
										context.getString(R.string.rate_message, appName));
								msg.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.rate_now), new RateAppClickListener(context));
								msg.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.no_thanks), new DisableTrackingListener(context));
								msg.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.later), new EnableTrackingListener(context));
								msg.show();
							} else {
								// Get Editor for editing shared preferences, increase hits by 1 and save preferences.
								SharedPreferences.Editor editor = prefs.edit();
								// The pre-increment stores the new count, so 4 hits is saved as 5;
								// launches is only read here.
								editor.putInt("hits", ++hits).apply();
							}
						}
					}
				}
			} else {
				Throwable ex = record.error;
				
				AppUtils.showMessage(this.editors.getContext(), R.string.error_loading, ex, true);
				// After an OutOfMemoryError, a collection is requested once the error message has
				// been shown.
				if (ex instanceof OutOfMemoryError) System.gc();
			}
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.loadFile();
	}
}
