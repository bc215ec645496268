package com.garrivia;

import com.reader.lib.core.Decoder;
import com.reader.lib.core.DecoderStream;
import org.apache.commons.io.FilenameUtils;
import storage.document.uri.UriSource;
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
 * Loads the document text on a worker thread and hands it to fibrac.fileContent in onPostExecute. If
 * loading fails, the error message is shown as a toast instead of the text.
 */
final class FileLoadTask4 extends AsyncTask<Object, Void, Void> {
	
	final func2 context;
	private final UriSource source;
	private final String fallbackText;
	
	String errorMessage = "";
	String content = "";
	String displayName = "";
	
	// assume UTF-8 by default
	String encoding = "UTF-8";
	
	// set when the content is read through the Decoder reader
	boolean useDecoder = false;
	
	ProgressDialog progressDialog;
	
	FileLoadTask4(func2 context, UriSource documentSource, String fallbackText)
	{
		this.context = context;
		this.source = documentSource;
		this.fallbackText = fallbackText;
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(func2.instance);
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
		// Any exception in loading clears content and keeps only the message.
		try
		{	
			// no usable source: show the fallback text
			if (source == null || source.uri == null || source.uri == Uri.EMPTY) {
				content = fallbackText;
				return null;
			}
			
			String url = source.path;
			// With an empty url, the text is read through the content resolver and useDecoder
			// stays false.
			if (TextUtils.isEmpty(url)) {
				displayName = source.name;
				readContent(source.uri, url, false);
			} else {
				displayName = FilenameUtils.getName(url);
				// readContent decides whether to call Decoder.release() from this field, not from
				// its own argument.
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
		
		// The decoder path always reads as UTF-8. If Decoder.isAvailable() is false, no reader is made
		// and the load reports an error.
		if (useDecoder) {
			encoding = "UTF-8";
			if (Decoder.isAvailable()) {
				DecoderStream decoderReader = Decoder.open(url);
				
				reader = new BufferedReader(decoderReader);
			} else {
				errorMessage = "Decoder is not available";
			}
			
		} else {
			// openInputStream may return null, and then content stays empty.
			InputStream inputStream = context.getContentResolver().openInputStream(uri);
			if (inputStream != null) {
				// set up reader for encoding
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream, encoding);
				reader = new BufferedReader(inputStreamReader);
			}
		}
		
		try {
			if (reader != null) {
				
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine drops "\r\n", "\n" or "\r", and every line, including the last, gets
					// one "\n".
					stringBuilder.append(line).append("\n");
				}
				
				content = stringBuilder.toString();
			}
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} finally {
				if (this.useDecoder) {
					Decoder.release();	
				}
			}
		}
	}
	
	@Override
	protected final void onPostExecute(Void nothing)
	{
		super.onPostExecute(nothing);
		
		progressDialog.dismiss();
		
		if (!TextUtils.isEmpty(errorMessage)) {
			Toast.makeText(func2.instance, errorMessage, Toast.LENGTH_LONG).show();	
		} else {
			String text = content
	                .replaceAll("\r\n", "\n");
			
			// All breaks end up as "\r"; for example "a\r\nb\n" becomes "a\rb\r".
			if (text.indexOf("\n", 0) != -1){
				text = text.replaceAll("\n", "\r");
			}
			
			fibrac.fileContent = text;
			func2.showNextToken();
		}
	}
}
