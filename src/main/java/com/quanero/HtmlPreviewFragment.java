/*
 * Shows the active editor tab's text in the WebView when the fragment's view is created. Text
 * counts as HTML when the editor's language says so or when the file extension matches; it is
 * loaded directly. Markdown, chosen by extension, goes to HtmlLoadTask with the path, text and
 * encoding. The webView field must be set before onViewCreated, and the host must be hassbac with
 * a non-empty active editor; otherwise nothing loads.
 */
package com.quanero;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.io.File;

public final class HtmlPreviewFragment extends Fragment  {
	public WebView webView;
	
	public HtmlPreviewFragment() {
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(webView != null) {
			if(getActivity() instanceof hassbac) {
				EditorView textEditorView = hassbac.getEditorTabs().getActiveEditor();
				EditorDocument activeFile = hassbac.getEditorTabs().getActiveFile();
				if(textEditorView != null && activeFile != null && !TextUtils.isEmpty(textEditorView.getText())) {
					boolean isHtml = false;
					boolean isMarkdown = false;
					TextSource textSource = textEditorView.getText().language;
					// The editor's language wins. The extension is checked only when the language
					// text is not "HTML".
					if(textSource != null && "HTML".equals(textSource.getText())) {
						isHtml = true;
					} else {
						String fileType = AppUtils.getFileExtension(activeFile.getTitle());
						// The extension from AppUtils is matched as-is: html, htm, htmls or uhtml
						// select HTML, md or markdown select markdown, and any other extension
						// loads nothing.
						if(!"html".equals(fileType) && !"htm".equals(fileType) && !"htmls".equals(fileType) && !"uhtml".equals(fileType)) {
							if("md".equals(fileType) || "markdown".equals(fileType)) {
								isMarkdown = true;
							}
						} else {
							isHtml = true;
						}
					}

					this.webView.clearCache(true);
					if(isHtml) {
						String tabUri = activeFile.getUri();
						String text = textEditorView.getText().toString();
						WebView webView = this.webView;
						// The tab's path becomes a file URI base so that relative links resolve. A
						// tab without a path gets a null base.
						String baseUrl = tabUri != null ? Uri.fromFile(new File(tabUri)).toString() : null;
						String encoding = activeFile.encoding;
						webView.loadDataWithBaseURL(baseUrl, text, null, encoding, null);
					} else if (isMarkdown) {
						HtmlLoadTask htmlLoadTask = new HtmlLoadTask(this, activeFile.getUri(), textEditorView.getText().toString(), activeFile.encoding);
						htmlLoadTask.execute(new Void[0]);
					}
				}
			}
		}
	}
}
