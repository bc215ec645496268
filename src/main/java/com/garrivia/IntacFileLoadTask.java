/*
 * Loads a text document on a background thread and hands it to intac. onPreExecute shows a
 * progress dialog, and doInBackground runs readContent, which reads either a content-resolver
 * stream or a Decoder stream into content, or records errorMessage. onPostExecute then dismisses
 * the dialog and either shows errorMessage in a toast, or rewrites line endings as carriage
 * returns, stores the text in fibrac.fileContent and calls intac.loadFunctionFromFile.
 * errorMessage and content are written on the worker thread and read in onPostExecute.
 */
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
 * Reads text from request.uri off the UI thread, puts it in fibrac.fileContent and then calls
 * intac.loadFunctionFromFile.
 */
final class IntacFileLoadTask extends AsyncTask
{
	/**
	 * Supplies the ContentResolver and the please_wait string; the dialog and the toast use
	 * intac.instance instead.
	 */
	final intac owner;
	private final UriSource request;
	/**
	 * Becomes content when there is nothing to read: a null request, a null uri, or a uri equal to
	 * Uri.EMPTY. No stream is opened in that case.
	 */
	private final String fallbackText;
	 /**
	  * A non-empty value makes onPostExecute show a toast instead of loading the text.
	  */
	 String errorMessage = "";
	 String content = "";
	 String displayName = "";
	 String encoding = "UTF-8";
	 boolean useDecoder = false;
	 ProgressDialog progressDialog;
	

	IntacFileLoadTask(intac owner, UriSource request, String fallbackText)
	{
		 super();
		 this.owner = owner;
		 this.request = request;
		 this.fallbackText = fallbackText;
	 }
	
	/**
	 * With an empty path the display name comes from request.name and the content-resolver stream
	 * is read. Otherwise the name is taken from the path, and the Decoder is used when
	 * request.isPlain() is false. Any exception is caught, its message is stored, or its toString
	 * when the message is null, and content is cleared so onPostExecute takes the error branch.
	 * The method always returns null.
	 */
	private Void readContent()
    {
        try
        {
        	if(request != null && request.uri != null && request.uri != Uri.EMPTY)
        	{
        		String path = request.path;
	    		if(TextUtils.isEmpty(path))
	    		{
	    			displayName = request.name;
	    			readStream(request.uri, path, false);
	    		}
	    		else
	    		{
	    			// Keeps only the part after the last separator, e.g. "/sdcard/docs/a.txt"
	    			// gives "a.txt".
	    			displayName = FilenameUtils.getName(path);
	    			useDecoder = !request.isPlain();
	    			if(useDecoder)
	    			{
	    				readStream(request.uri, path, true);
	    			}
	    			else
	    			{
	    				readStream(request.uri, path, false);
	    			}
	    		}
        	}
        	else
        	{
        		content = fallbackText;
        	}
        }
        catch(Exception e)
        {
        	errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
        	content = "";
        }
        return null;
    }

	/**
	 * readLine drops each line's terminator, and one "\n" is appended per line, so "a\r\nb"
	 * becomes "a\nb\n". If no reader is made (no Decoder, or a null stream), content keeps its
	 * earlier value.
	 */
	private void readStream(Uri uri, String path, boolean useDecoderStream) throws IOException
	{

		BufferedReader buf = null;
		InputStream is = null;
		StringBuilder builder = new StringBuilder();
		if(useDecoderStream)
		{
			this.encoding = "UTF-8";
			if(Decoder.isAvailable())
			{
				DecoderStream strm = Decoder.open(path);
			    buf = new BufferedReader(strm);
			}
			else
			{
				// This does not throw, so readContent finishes normally and onPostExecute shows
				// this text.
				errorMessage = "Decoder is not available";
			}
		}
		else
		{
			is = owner.getContentResolver().openInputStream(uri);
			if(is != null)
			{
				// Decodes with the encoding field (UTF-8 unless changed).
				buf = new BufferedReader(new InputStreamReader(is, this.encoding));
			}
		}
		try
		{
			if(buf != null)
			{
				String line = "";
				while((line = buf.readLine()) != null)
				{
					builder.append(line);
				    builder.append("\n");
				}
			    content = builder.toString();
			}
		}
		finally
		{
			try
			{
				if(buf != null)
				{
					buf.close();
				}
			}
			finally
			{
				if(useDecoder)
				{
					Decoder.release();
				}
			}
		}
	}

	protected final Object doInBackground(Object[] parameters)
	{
		return readContent();
	}

	/**
	 * Line endings are normalised in two steps: "a\r\nb\n" becomes "a\nb\n" and then "a\rb\r".
	 * Text without "\n" is passed on as it is.
	 */
	protected final void onPostExecute(Object result0)
	{
		Void result = (Void)result0;
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (!TextUtils.isEmpty(this.errorMessage))
        {
            Toast.makeText(intac.instance, this.errorMessage, Toast.LENGTH_LONG).show();
        }
        else
        {
        	String text = content.replaceAll("\r\n", "\n");
            if (text.indexOf("\n", 0) != -1)
            {
            	text = text.replaceAll("\n", "\r");
            }
            fibrac.fileContent = text;
            intac.loadFunctionFromFile();
        }
	}

	/**
	 * AsyncTask runs this on the UI thread before doInBackground, so progressDialog exists by the
	 * time onPostExecute dismisses it.
	 */
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(intac.instance);
		progressDialog.setMessage(owner.getString(R.string.please_wait));
		progressDialog.show();
	}
}
