/*
 * Control moves from onPreExecute, which shows the dialog on the UI thread, to doInBackground,
 * which calls loadContent, and then to onPostExecute, which dismisses it. loadContent picks the
 * source: the fallback text when no URI is given, the Decoder for a non-plain source with a path,
 * or else a ContentResolver stream. readFile then fills content line by line. The error and
 * content fields carry the result between threads: a non-empty error becomes a toast, and
 * otherwise the text is normalized and stored.
 */
package com.garrivia;

import storage.document.uri.UriSource;
import com.reader.lib.core.Decoder;
import com.reader.lib.core.DecoderStream;
import org.apache.commons.io.FilenameUtils;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import callavik.regtoo;

/**
 * Reads text on a background thread behind a progress dialog. It then stores the text in
 * fibrac.fileContent and resets the regtoo view.
 */
final class FileLoadTask5 extends AsyncTask {
	/**
	 * This stays false when the path is empty, so that branch never releases the Decoder.
	 */
	boolean usesReader = false;
	
	private final UriSource source;
	
	private final String fallbackText;
	ProgressDialog progressDialog;
	/**
	 * Empty means success; onPostExecute tests it with TextUtils.isEmpty.
	 */
	String error = "";
	String content = "";
	String displayName = "";
	/**
	 * Charset for the ContentResolver stream; the Decoder branch sets it to UTF-8 again.
	 */
	String encoding = "UTF-8";
	
	final pofit activity;

	FileLoadTask5(pofit activity, UriSource source, String fallback){
		super();
		this.activity = activity;
		this.source = source;
		fallbackText = fallback;
	}

	private Void loadContent() {
		try {
			String path;
			// A null source, a null URI, or the very Uri.EMPTY object (compared by reference) all
			// use the fallback text.
			if(source == null || source.uri == null || source.uri == Uri.EMPTY) {
				content = fallbackText;
			} else {
				path = source.path;
				// Without a path, the display name comes from the source and the text is read from
				// the URI stream.
				if(TextUtils.isEmpty(path)) {
					displayName = source.name;
					readFile(source.uri, path, false);
				} else {
					displayName = FilenameUtils.getName(path);
					// The flag is stored in the field as well, because readFile checks the field,
					// not its parameter, before calling Decoder.release().
					usesReader = source.isPlain() == false;
					if(usesReader) {
						readFile(source.uri, path, true);
					} else {
						readFile(source.uri, path, false);
					}
				}
			}
		} catch(Exception e) {
			// Any failure keeps only its message (or its description when it has none) and clears
			// content; onPostExecute shows the message as a toast.
			error = e.getMessage() != null ? e.getMessage() : e.toString();
			content = "";
			return null;
		}
		return null;
	}

	/**
	 * Sets content only when a reader was opened. The reader is closed in a finally, and the
	 * Decoder release sits in a nested finally, so it runs even if close throws.
	 */
	private void readFile(Uri uri, String path, boolean usesReader) throws IOException {
		BufferedReader reader = null;
		StringBuilder contentBuf = new StringBuilder();
		InputStream in;

		if(usesReader) {
			encoding = "UTF-8";
			// If the Decoder is unavailable, reader stays null and content keeps its previous
			// value. Only error is set, and onPostExecute shows it.
			if(Decoder.isAvailable()) {
				DecoderStream sourceReader = Decoder.open(path);
				reader = new BufferedReader(sourceReader);
			} else {
				error = "Decoder is not available";
			}
		} else {
			ContentResolver resolver = activity.getContentResolver();
			in = resolver.openInputStream(uri);
			// openInputStream may return null; then nothing is read and content is left as it was.
			if(in != null) {
				reader = new BufferedReader(new InputStreamReader(in, encoding));
			}
		}

		try {
			if(reader != null) {
				String line;
				// readLine strips line ends and each line is given a newline back, so "a\r\nb"
				// becomes "a\nb\n".
				while((line = reader.readLine()) != null) {
					contentBuf.append(line).append("\n");
				}
				content = contentBuf.toString();
			}
		} finally {
			try {
				if(reader != null) {
					reader.close();
				}
			} finally {
				if(this.usesReader) {
					Decoder.release();
				}
			}
		}
	}


	/**
	 * Runs on a worker thread and always returns null, because the results travel in fields.
	 */
	@Override
	protected final Object doInBackground(Object ... params) {
		return loadContent();
	}

	@Override
	protected final void onPostExecute(Object param) {
		super.onPostExecute((Void) param);
		progressDialog.dismiss();
		if(!TextUtils.isEmpty(error)) {
			Toast.makeText(pofit.instance, error, Toast.LENGTH_LONG).show();
		} else {
			// Line ends end up as lone carriage returns. For example, "x\r\ny\n" turns into
			// "x\ny\n" and then "x\ry\r". Text with no newline is stored unchanged.
			String temp = content.replaceAll("\r\n", "\n");
			if(temp.indexOf("\n", 0) != -1) {
				temp = temp.replaceAll("\n", "\r");
			}
			// The new text is stored before resetView is called.
			fibrac.fileContent = temp;
			regtoo.instance.resetView();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// onPostExecute dismisses this field, and AsyncTask always runs onPreExecute first, so it
		// is set by then.
		progressDialog = new ProgressDialog(pofit.instance);
		progressDialog.setMessage(activity.getString(R.string.please_wait));
		progressDialog.show();
	}
}
