package com.garrivia;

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
 * fibrac.text and resets the regtoo view.
 */
final class FileLoadTask5 extends AsyncTask {
	boolean usesReader = false;
	
	private final p.a.a.c_2 source;
	
	private final String fallbackText;
	ProgressDialog progressDialog;
	String error = "";
	String content = "";
	String path = "";
	String encoding = "UTF-8";
	
	final pofit activity;

	FileLoadTask5(pofit activity, p.a.a.c_2 source, String fallback){
		super();
		this.activity = activity;
		this.source = source;
		fallbackText = fallback;
	}

	private Void loadContent() {
		try {
			p.a.a.c_2 source = this.source;
			String temp;
			// With no source, or a null or empty Uri, the fallback text is used instead of reading
			// anything.
			if(source == null || source.a == null || source.a == Uri.EMPTY) {
				content = fallbackText;
			} else {
				temp = source.b;
				if(TextUtils.isEmpty(temp)) {
					path = source.c;
					readFile(source.a, temp, false);
				} else {
					path = o.a.a.a.c_2.a(temp);
					// The flag is stored in the field as well, because readFile checks the field,
					// not its parameter, before calling com.c.a.a.b_2.b().
					usesReader = source.b() == false;
					if(usesReader) {
						readFile(source.a, temp, true);
					} else {
						readFile(source.a, temp, false);
					}
				}
			}
		} catch(Exception e) {
			// Any failure keeps only its message and clears content; onPostExecute shows the
			// message as a toast.
			error = e.getMessage();
			content = "";
			return null;
		}
		return null;
	}

	private void readFile(Uri uri, String temp, boolean usesReader) throws IOException {
		BufferedReader reader = null;
		StringBuilder contentBuf = new StringBuilder();
		InputStream in;

		if(usesReader) {
			encoding = "UTF-8";
			if(com.c.a.a.b_2.a()) {
				com.c.a.a.b.a.a_2 sourceReader = com.c.a.a.b_2.a(temp);
				reader = new BufferedReader(sourceReader);
			}
		} else {
			ContentResolver resolver = activity.getContentResolver();
			in = resolver.openInputStream(uri);
			// openInputStream may return null. In that case no reader is made and content stays
			// unchanged.
			if(in != null) {
				reader = new BufferedReader(new InputStreamReader(in, encoding));
			}
		}

		if(reader != null) {
			String line;
			while((line = reader.readLine()) != null) {
				// Every line gets a trailing '\n', so non-empty content always ends with one.
				contentBuf.append(line).append("\n");
			}
			reader.close();
			content = contentBuf.toString();
		}

		if(this.usesReader) {
			com.c.a.a.b_2.b();
		}
	}


	@Override
	protected final Object doInBackground(Object ... params) {
		return loadContent();
	}

	@Override
	protected final void onPostExecute(Object param) {
		super.onPostExecute((Void) param);
		progressDialog.hide();
		if(!TextUtils.isEmpty(error)) {
			Toast.makeText(pofit.instance, error, Toast.LENGTH_LONG).show();
		} else {
			// Line ends are normalised: CRLF becomes LF, then every LF becomes CR. For example,
			// "a\r\nb\n" becomes "a\rb\r".
			String temp = content.replaceAll("\r\n", "\n");
			if(temp.indexOf("\n", 0) != -1) {
				temp = temp.replaceAll("\n", "\r");
			}
			fibrac.text = temp;
			regtoo.instance.resetView();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(pofit.instance);
		progressDialog.setMessage(activity.getString(R.string.please_wait));
		progressDialog.show();
	}
}
