/*
 * Loads a document's text for the deract screen in the background and then publishes it with
 * normalized line breaks. onPreExecute shows a progress dialog. doInBackground runs loadContent,
 * which picks a source (fallback text, content-resolver stream or Decoder) and fills content or
 * errorMessage. onPostExecute dismisses the dialog, then either toasts the error or stores the
 * text and starts reading. Both reader paths go through readSource, which closes the reader and,
 * when the useDecoder field is set, releases Decoder.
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
 * Reads text off the UI thread, then stores it in fibrac.fileContent and calls deract.readFirstLine on
 * the UI thread.
 */
final class DeractLoadTask extends AsyncTask<String,String,Void>
{
  final deract owner;
  private final String fallbackText;
  String content;
  /**
   * The field, not readSource's parameter, decides whether readSource's finally block calls
   * Decoder.release, so it must be set before readSource runs.
   */
  boolean useDecoder;
  String displayName;
  /**
   * Charset for the content-resolver stream; the decoder path resets it to UTF-8 but does not pass
   * it on.
   */
  String encoding;
  private final UriSource source;

  DeractLoadTask(deract activity, UriSource source, String fallback)
  {
    owner = activity;
    this.source = source;
    fallbackText = fallback;
    errorMessage = "";
    content = "";
    displayName = "";
    encoding = "UTF-8";
    useDecoder = false;
  }

  @Override
  protected final Void doInBackground(String[] params)
  {
    return loadContent();
  }

  private Void loadContent()
  {
    try
    {
      // With no usable URI the fallback text becomes the content and errorMessage stays empty, so
      // onPostExecute publishes the fallback as the document.
      if ((source == null) || (source.uri == null) || (source.uri == Uri.EMPTY))
      {
        content = fallbackText;
        return null;
      }

      String path = source.path;
      // Without a file path the name comes from the source itself and the text is read as a plain
      // stream through the URI.
      if (TextUtils.isEmpty(path))
      {
        displayName = source.name;
        readSource(source.uri, path, false);
      }
      else
      {
        displayName = FilenameUtils.getName(path);
        // Non-plain sources are read through Decoder by file path; plain ones through the content
        // resolver by URI.
        useDecoder = !source.isPlain();
        if (useDecoder)
          readSource(source.uri, path, true);
        else
          readSource(source.uri, path, false);
      }
    }
    catch (Exception e)
    {
      // Any failure clears the content. A null message is replaced by the exception's description,
      // so onPostExecute still shows a toast.
      errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
      content = "";
    }

    return null;
  }

  private void readSource(Uri uri, String path, boolean useDecoder)
      throws IOException {
    BufferedReader bufferedReader = null;
    StringBuilder builder = new StringBuilder();

    if (useDecoder)
    {
      encoding="UTF-8";
      if (Decoder.isAvailable())
      {
        DecoderStream sourceReader = Decoder.open(path);
        bufferedReader = new BufferedReader(sourceReader);
      }
      else
      {
        // No reader is created here, so content stays empty and onPostExecute toasts this message
        // instead of publishing.
        errorMessage = "Decoder is not available";
      }
    }
    else
    {
      InputStream in = owner.getContentResolver().openInputStream(uri);
      if (in != null)
        bufferedReader = new BufferedReader(new InputStreamReader(in, encoding));
    }

    try
    {
      if (bufferedReader != null)
      {
        String n;
        // readLine drops each line's own terminator and "\n" is appended, so "a\r\nb" becomes
        // "a\nb\n", with a trailing newline even when the input had none.
        while ((n = bufferedReader.readLine()) != null)
        {
          builder.append(n);
          builder.append("\n");
        }
        content = builder.toString();
      }
    }
    finally
    {
      // The nested finally makes Decoder.release run even if close throws.
      try
      {
        if (bufferedReader != null)
          bufferedReader.close();
      }
      finally
      {
        if (this.useDecoder)
          Decoder.release();
      }
    }
  }

  ProgressDialog progressDialog;
  String errorMessage;

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    // Uses the static deract.instance as the dialog's context, so that field must be set before
    // execute is called.
    progressDialog = new ProgressDialog(deract.instance);
    progressDialog.setMessage(owner.getString(R.string.please_wait));
    progressDialog.show();
  }

  @Override
  protected final void onPostExecute(Void aVoid)
  {
    super.onPostExecute(aVoid);
    progressDialog.dismiss();
    // Any non-empty message wins, including the unavailable-decoder case where no exception was
    // thrown.
    if (!TextUtils.isEmpty(errorMessage))
    {
      // Duration 1 is Toast.LENGTH_LONG. On error, fibrac.fileContent is left unchanged.
      Toast.makeText(deract.instance, errorMessage, Toast.LENGTH_LONG).show();
      return;
    }

    // CRLF pairs can still reach here through the fallback text. After they collapse, every "\n"
    // becomes "\r": "a\nb\n" ends up as "a\rb\r".
    String text = content.replaceAll("\r\n", "\n");
    if (text.indexOf("\n", 0) != -1)
      text = text.replaceAll("\n", "\r");

    fibrac.fileContent = text;
    deract.readFirstLine();
  }
}
