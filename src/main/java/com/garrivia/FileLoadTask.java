package com.garrivia;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import org.apache.commons.io.FilenameUtils;
import com.reader.lib.core.Decoder;
import com.reader.lib.core.DecoderStream;
import storage.document.uri.UriSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads text in the background. On the UI thread it then either shows errorMessage as a toast or
 * loads content into fibrac.fileContent and reloads.
 */
final class FileLoadTask extends AsyncTask
{
	ProgressDialog progressDialog;
	final calc owner;
	private final String fallbackText;
	private final UriSource source;
	
	/**
	 * Empty means success. An exception without a message stores its description instead, so it
	 * is still reported.
	 */
	String errorMessage = "";
	
	String content = "";
	
	String displayName = "";
	
	String charset = "UTF-8";
	
	boolean encrypted = false;
	
	FileLoadTask(calc outer, UriSource source, String fallbackText)
	{
		this.owner = outer;
		this.source = source;
		this.fallbackText = fallbackText;
	}
	
	private Void loadInBackground()
	{
		try
		{
			// With no usable uri, the fallback text is used without reading anything.
			if (source != null && source.uri != null && Uri.EMPTY != source.uri)
			{
				String path = source.path;
				
				// No text: read the uri directly using charset.
				if (TextUtils.isEmpty(path))
				{
					displayName = source.name;
					readSource(source.uri, path, false);
				}
					
				else
				{
					// The decoder path is used only for sources that are not plain.
					displayName = FilenameUtils.getName(path);
					encrypted = !source.isPlain();
					
					if (encrypted)
						readSource(source.uri, path, true);
						
					else
						readSource(source.uri, path, false);
				}
			}
			
			else
				content = fallbackText;
				
		}
		
		catch (Exception e)
		{
			errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
			content = "";
		}
		
		return null;
	}
	
	/**
	 * read specified source
	 */
	
	private void readSource(final Uri uri, final String path, boolean decode) throws IOException
	{
		BufferedReader reader = null;
		StringBuilder buffer = new StringBuilder();
		
		// If no Decoder is available, reader stays null and the load reports an error.
		if (decode)
		{
			charset = "UTF-8";
			
			// use decoder if it is available
			
			if (Decoder.isAvailable())
			{
				DecoderStream decoderStream = Decoder.open(path);
				reader = new BufferedReader(decoderStream);
			}
			else
			{
				errorMessage = "Decoder is not available";
			}
		}
			
		else
		{
			// link to the file content
			
			final ContentResolver resolver = owner.getContentResolver();
			// openInputStream may return null. content is then left unchanged.
			InputStream inputStream = resolver.openInputStream(uri);
			
			// read from the file
			
			if (inputStream != null)
				reader = new BufferedReader(new InputStreamReader(inputStream, charset));
		}
		
		// load content from the file
		
		try
		{
		if (reader != null)
		{
			// Every line, the last included, gets "\n" appended, e.g. "a\r\nb" becomes "a\nb\n".
			// content is set only after the full read.
			while (true)
			{
				String aLine = reader.readLine();
				
				if (aLine != null)
				{
					buffer.append(aLine);
					buffer.append("\n");
				}
				
				else
				{
					reader.close();
					content = buffer.toString();
					break;
				}
			}
		}
		
		}
		finally
		{
			try
			{
				if (reader != null)
					reader.close();
			}
			finally
			{
				// Pairs with the Decoder.open made when encrypted was set.
				if (encrypted)
					Decoder.release();
			}
		}
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		return this.loadInBackground();
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute((Void) result);
		// The dialog was created in onPreExecute, which runs before doInBackground.
		progressDialog.dismiss();
		
		if (!TextUtils.isEmpty(errorMessage))
			Toast.makeText(calc.instance, errorMessage, Toast.LENGTH_LONG).show();
			
		else
		{
			// CRLF becomes LF, then every LF becomes CR, e.g. "a\r\nb\n" becomes "a\rb\r".
			String buff = content.replaceAll("\r\n", "\n");
			
			if (buff.indexOf("\n", 0) != -1)
				buff = buff.replaceAll("\n", "\r");
				
			fibrac.fileContent = buff;
			AppState2.instance.showPlotLayout();
		}
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(calc.instance);
		progressDialog.setMessage(owner.getString(R.string.please_wait));
		progressDialog.show();
	}
}
