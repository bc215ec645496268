package com.garrivia;

import storage.document.uri.UriSource;
import com.reader.lib.core.Decoder;
import com.reader.lib.core.DecoderStream;
import org.apache.commons.io.FilenameUtils;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads text from a picked URI in the background with a progress dialog showing, then passes the
 * result to fibrac.fileContent and primac.loadFromFile.
 */
final class FileLoadTask6 extends AsyncTask
{
	String errorMessage;
	String fileContent;
	String displayName;
	final primac activity;
	private final UriSource source;
	private final String fallbackText;

	ProgressDialog progressDialog;
	String encoding;
	boolean useDecoder;

	FileLoadTask6(primac activity, UriSource source, String fallbackText) {
		this.errorMessage = "";
		this.fileContent = "";
		this.displayName = "";
		this.encoding = "UTF-8";
		this.useDecoder = false;
		this.activity = activity;
		this.source = source;
		this.fallbackText = fallbackText;
	}

	/**
	 * Runs on the worker thread. Any exception is caught here: its message (or its description when
	 * it has none) goes to errorMessage for onPostExecute to show, and fileContent is emptied.
	 */
	private Void loadContent() {
		try
		{
			// With no usable URI, the fallback text becomes the content and nothing is read.
			if (this.source == null || this.source.uri == null || this.source.uri == Uri.EMPTY) {
				this.fileContent = this.fallbackText;
				return null;
			}
			String path = this.source.path;
			if (!TextUtils.isEmpty(path)) {
				this.displayName = FilenameUtils.getName(path);
				// Non-local sources are read through Decoder by path; local ones go through the
				// content resolver.
				this.useDecoder = !this.source.isPlain();
				if (this.useDecoder) {
					this.readStream(this.source.uri, path, true);
				} else {
					this.readStream(this.source.uri, path, false);
				}
			} else {
				this.displayName = this.source.name;
				this.readStream(this.source.uri, path, false);
			}
		}
		catch (Exception e)
		{
			this.errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
			this.fileContent = "";
		}

		return null;
	}

	private void readStream(Uri fileUri, String path, boolean useDecoder) throws IOException {
		BufferedReader bufferedReader = null;
		StringBuilder sb = new StringBuilder();
		if (useDecoder) {
			this.encoding = "UTF-8";
			if (Decoder.isAvailable()) {
				DecoderStream decoderReader = Decoder.open(path);
				bufferedReader = new BufferedReader(decoderReader);
			} else {
				this.errorMessage = "Decoder is not available";
			}
		} else {
			InputStream inputStream = this.activity.getContentResolver().openInputStream(fileUri);
			if (inputStream != null) {
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream, this.encoding));
			}
		}
		// A null stream leaves no reader, so fileContent keeps its earlier value, "" unless set
		// before. An unavailable Decoder reports an error.
		try {
			if (bufferedReader != null) {
				String line;
				// readLine drops line terminators and each line gets "\n" back, so non-empty output
				// always ends in "\n".
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line);
					sb.append("\n");
				}
				this.fileContent = sb.toString();
			}
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} finally {
				// Release follows useDecoder, so it also runs when Decoder was unavailable and nothing was
				// read.
				if (this.useDecoder) {
					Decoder.release();
				}
			}
		}
	}

	@Override
	protected final Object doInBackground(final Object... array) {
		return this.loadContent();
	}

	@Override
	protected final void onPostExecute(final Object o) {
		super.onPostExecute((Void)o);
		this.progressDialog.dismiss();
		if (!TextUtils.isEmpty(this.errorMessage)) {
			Toast.makeText(primac.instance, this.errorMessage, Toast.LENGTH_LONG).show();
			return;
		}
		// Example: "a\r\nb\n" becomes "a\nb\n", then "a\rb\r". Text with no line break is passed
		// on unchanged.
		String normalized = this.fileContent.replaceAll("\r\n", "\n");
		fibrac.fileContent = (normalized.indexOf("\n", 0) == -1) ? normalized : normalized.replaceAll("\n", "\r");
		primac.loadFromFile();
	}


	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		(this.progressDialog = new ProgressDialog(primac.instance)).setMessage(this.activity.getString(R.string.please_wait));
		this.progressDialog.show();
	}




}
