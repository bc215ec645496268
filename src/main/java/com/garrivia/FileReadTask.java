package com.garrivia;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.OutputStream;

import storage.document.uri.UriSource;

/**
 * Writes a tool's text into the document the user picked to save to (despite its name),
 * in the given charset; a failure is shown in a toast.
 */
final class FileReadTask extends AsyncTask<Void, Void, String> {
	private final Activity activity;
	private final UriSource target;
	private final String text;
	private final String charset;
	final ActivityHolder2 owner;

	FileReadTask(Activity activity, UriSource target, String text, String charset, ActivityHolder2 owner) {
		this.activity = activity;
		this.target = target;
		this.text = text;
		this.charset = charset;
		this.owner = owner;
	}

	@Override
	protected String doInBackground(Void... params) {
		try (OutputStream out = activity.getContentResolver().openOutputStream(target.uri, "wt")) {
			out.write((text == null ? "" : text).getBytes(charset));
			return null;
		} catch (Exception e) {
			return String.valueOf(e.getMessage());
		}
	}

	@Override
	protected void onPostExecute(String error) {
		if (error != null) {
			Toast.makeText(activity, activity.getString(R.string.savingError) + ": " + error, Toast.LENGTH_LONG).show();
		}
	}
}
