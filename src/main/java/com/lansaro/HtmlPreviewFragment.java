/*
 * Renders the active editor's unsaved text in a WebView once the view is created. HTML is loaded
 * directly, and Markdown is handed to MarkdownRenderTask together with the document's local path
 * and encoding. A file counts as HTML by its highlighter's language name, otherwise by extension;
 * any other file loads nothing.
 */
package com.lansaro;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.io.File;

/**
 * Fragment to display a live preview of the editor's HTML or Markdown text without saving in between.
 */
public final class HtmlPreviewFragment extends android.support.v4.app.Fragment {

	public WebView webView;

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Nothing is shown unless the webView field was assigned and the host activity is a
		// hassbac.
		if (webView == null || !(getActivity() instanceof hassbac)) {
			return;
		}

		final CodeEditorView activeEditor = hassbac.getEditorTabs().getActiveEditor();
		final Document document = hassbac.getEditorTabs().getActiveFile();

		if (activeEditor == null || document == null || TextUtils.isEmpty(activeEditor.getText())) {
			return;
		}

		final Language language = activeEditor.getText().highlighter;
		boolean html = language != null && "HTML".equals(language.getName());
		boolean markdown = false;

		if (!html) {
			final String ext = FileUtils.getExtension(document.getTitle());
			if ("html".equals(ext) || "htm".equals(ext) || "htmls".equals(ext) || "uhtml".equals(ext)) {
				html = true;
			}
			else if ("md".equals(ext) || "markdown".equals(ext)) {
				markdown = true;
			}
		}

		// Drops cached resources, disk files included, before every load.
		webView.clearCache(true);

		if (html) {
			String baseUrl = document.getLocalPath();
			final String editedHtml = activeEditor.getText().toString();
			if (baseUrl != null) {
				baseUrl = Uri.fromFile(new File(baseUrl)).toString();
			}
			webView.loadDataWithBaseURL(baseUrl, editedHtml, null, document.encoding, null);
		}
		else if (markdown) {
			new MarkdownRenderTask(this, document.getLocalPath(), activeEditor.getText().toString(), document.encoding).execute();
		}
	}
}
