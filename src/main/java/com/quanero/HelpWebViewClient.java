/*
 * Handles link navigation in a help WebView for its hlpy host. mailto: and tel: links go to an
 * ACTION_VIEW intent, and a short toast appears when no app can handle them. Any other URL loads
 * in the same view, and the host's progress indicator stays shown until onPageFinished hides it.
 */
package com.quanero;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garrivia.R;

import java.util.Locale;

public final class HelpWebViewClient extends WebViewClient
{
    final hlpy host;

    public HelpWebViewClient(final hlpy host)
    {
        this.host = host;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url)
    {
        super.onPageFinished(view, url);

        view.getTitle();

        this.host.setProgressVisible(false);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
    {
        // Lowercasing with Locale.ENGLISH makes "MAILTO:" and "Tel:" match the same way on any
        // device locale.
        final boolean isMail = url.toLowerCase(Locale.ENGLISH).startsWith("mailto:") || url.toLowerCase(Locale.ENGLISH).startsWith("tel:");
        if (isMail)
        {
            try
            {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.host.startActivity(intent);
            }
            catch (final ActivityNotFoundException ex)
            {
                Toast.makeText(view.getContext(), R.string.operation_failed, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            view.loadUrl(url);
            this.host.setProgressVisible(true);
        }
        // Returning true for every URL means the WebView never navigates on its own; each load
        // goes through the branch above.
        return true;
    }
}
