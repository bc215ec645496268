/*
 * Routes link loading for the help WebView. mailto: and tel: links go to an external ACTION_VIEW
 * activity. Every other URL loads in the same view while the help activity shows progress, which
 * onPageFinished hides again.
 */
package com.garletro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garrivia.R;

import java.util.Locale;

public final class EditorWebViewClient extends WebViewClient {
    final HelpActivity helpActivity;

    public EditorWebViewClient(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.getTitle();
        helpActivity.showProgress(false);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The scheme check ignores case, so "MAILTO:" matches too.
        if (url.toLowerCase(Locale.ENGLISH).startsWith("mailto:") ||
                url.toLowerCase(Locale.ENGLISH).startsWith("tel:")) {
            try {
                helpActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // When no app can handle the link, a short operation_failed toast is shown.
                Toast.makeText(view.getContext(), R.string.operation_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            view.loadUrl(url);
            helpActivity.showProgress(true);
        }
        // Returning true stops the WebView's own handling, since every URL is dealt with above.
        return true;
    }

}
