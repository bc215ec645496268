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
 * Loads the document text on a worker thread, then hands it to fibrac.fileContent and calls
 * grap.restoreInputs(). On failure, a toast shows the error message instead.
 */
final class GrapFileLoadTask extends AsyncTask<Object, Void, Void> {
	
	final grap context;
	private final UriSource source;
	private final String fallbackText;
	
	String errorMessage = "";
	String content = "";
	String displayName = "";
	
	// assume UTF-8 by default
	String encoding = "UTF-8";
	
	// set when the content is read through the com.c.a.a.b_2 reader
	boolean useDecoder = false;
	
	ProgressDialog progressDialog;
	
	GrapFileLoadTask(grap context, UriSource documentSource, String fallbackText)
	{
		this.context = context;
		this.source = documentSource;
		this.fallbackText = fallbackText;
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(grap.instance);
		progressDialog.setMessage(context.getString(R.string.please_wait));
		progressDialog.show();
	}
	
	@Override
	protected final Void doInBackground(Object... params)
	{
		return loadSource();
	}
	
	private Void loadSource()
	{
		// Any exception clears content and keeps only the message.
		try
		{	
			// no usable source: show the fallback text
			if (source == null || source.uri == null || source.uri == Uri.EMPTY) {
				content = fallbackText;
				return null;
			}
			
			String url = source.path;
			// An empty url means the text is read through the content resolver, and useDecoder
			// remains false.
			if (TextUtils.isEmpty(url)) {
				displayName = source.name;
				readContent(source.uri, url, false);
			} else {
				displayName = FilenameUtils.getName(url);
				// readContent's closing Decoder.release() call depends on this field, not on its
				// argument.
				useDecoder = !source.isPlain();
				if (useDecoder) {
					readContent(source.uri, url, true);	
				} else {
					readContent(source.uri, url, false);
				}
			}	
		} catch (Exception e) {
			// fall back to empty document
			errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
			content = "";
		}
		
		return null;
	}
	
	private void readContent(Uri uri, String url, boolean useDecoder) throws IOException
	{
		BufferedReader reader = null;
		StringBuilder stringBuilder = new StringBuilder();
		
		// Decoded text is always read as UTF-8. Without Decoder.isAvailable(), reader stays null and
		// the load reports an error.
		if (useDecoder) {
			encoding = "UTF-8";
			if (Decoder.isAvailable()) {
				DecoderStream decoderReader = Decoder.open(url);
				
				reader = new BufferedReader(decoderReader);
			} else {
				errorMessage = "Decoder is not available";
			}
			
		} else {
			// A null stream leaves content empty.
			InputStream inputStream = context.getContentResolver().openInputStream(uri);
			if (inputStream != null) {
				// set up reader for encoding
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream, encoding);
				reader = new BufferedReader(inputStreamReader);
			}
		}
		
		try {
		if (reader != null) {
			
			try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line loses its "\r\n", "\n" or "\r" and gains a single "\n", the last line
				// included.
				stringBuilder.append(line).append("\n");
			}
			} finally {
			reader.close();
			}
			
			content = stringBuilder.toString();
		}
		} finally {
		if (this.useDecoder) {
			Decoder.release();	
		}
		}
	}
	
	@Override
	protected final void onPostExecute(Void nothing)
	{
		super.onPostExecute(nothing);
		
		progressDialog.dismiss();
		
		if (!TextUtils.isEmpty(errorMessage)) {
			Toast.makeText(grap.instance, errorMessage, Toast.LENGTH_LONG).show();	
		} else {
			String text = content
	                .replaceAll("\r\n", "\n");
			
			// Breaks become "\r"; for example "x\r\ny\n" becomes "x\ry\r".
			if (text.indexOf("\n", 0) != -1){
				text = text.replaceAll("\n", "\r");
			}
			
			fibrac.fileContent = text;
			grap.restoreInputs();
		}
	}
}
