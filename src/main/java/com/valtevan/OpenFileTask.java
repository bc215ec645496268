/*
 * Loads one document in the background and opens it in the editor. The background step reads the
 * text with either a detected or the preferred encoding, tokenizes it and wraps the buffer in a
 * LoadResult, or wraps any failure instead. onResult shows an error for a failed load or opens the
 * document. For documents with an entry it then counts opens in the "tracker" preferences and,
 * once enough are counted, shows a three-button prompt.
 */
package com.valtevan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrivia.R;

import java.util.List;

public final class OpenFileTask extends DialogTask {
    final EditorTabs editor;
    final Document document;
    final boolean trackUsage;

    public OpenFileTask(EditorTabs editor, Context activity, Document document) {
        super(activity, true);
        this.editor = editor;
        this.document = document;
        this.trackUsage = true;
    }

    @Override
    protected final Object doInBackground(Object... ignore) {
        return loadDocument();
    }

    private LoadResult loadDocument() {
        LoadResult loadResult;
        try {
            String content;
            if (AppLog.debugEnabled) {
                AppLog.resetTimer();
            }
            String fileName = this.document.getName();
            // The "defaultEncoding" preference defaults to "autoDetect". Any other value is
            // written into the document's encoding before the read, which then uses it instead of
            // detecting one.
            String encoding = PreferenceManager.getDefaultSharedPreferences(this.editor.getContext()).getString("defaultEncoding", "autoDetect");
            if ("autoDetect".equals(encoding)) {
                content = FileIoUtils.readFileContent(this.document, this, true);
            } else {
                this.document.encoding = encoding;
                content = FileIoUtils.readFileContent(this.document, this, false);
            }
            if (AppLog.debugEnabled) {
                AppLog.logElapsed("Load file to string");
            }
            // A null read gives a null result, which onResult drops without a message.
            if (content == null) {
                loadResult = null;
            } else {
                if (this.document.hasEntry()) {
                    Context context = this.editor.getContext();
                    AppUtils.isBigFile(content.length());
                    ApplicationHelper.getApplicationIfActivity(context);
                }
                // The same tokenizer that produces the spans is kept on the buffer as its
                // syntaxParser.
                Tokenizer tokenizer = new SyntaxHighlighter(this.editor.getContext(), fileName, "ZenvaVia");
                List semantics = tokenizer.tokenize(content);
                if (AppLog.debugEnabled) {
                    AppLog.logElapsed("Parse spans from string");
                }
                LineSpannableText buffer = new LineSpannableText(content, semantics);
                buffer.syntaxParser = tokenizer;
                loadResult = new LoadResult(this.editor, this.document, buffer);
            }
        } catch (Throwable t) {
            loadResult = new LoadResult(this.editor, t);
        }
        return loadResult;
    }

    @Override
    protected final void onResult(Object result) {
        LoadResult res = (LoadResult) result;
        if (res == null) {
            return;
        }
        // A result built from a Throwable has neither content nor document, so every failed load
        // takes this branch.
        if (res.content == null || res.document == null) {
            Throwable throwable = res.error;
            AppUtils.showMessage(this.editor.getContext(), R.string.error_loading, throwable, true);
            // After running out of memory, a garbage collection is requested once the message is
            // shown.
            if (throwable instanceof OutOfMemoryError) {
                System.gc();
                return;
            }
            return;
        }
        this.editor.openFileInEditor(res.document, res.content, this.trackUsage);
        // trackUsage is always true here, so counting depends only on the document having an entry
        // and a context being present.
        if (this.trackUsage && res.document.hasEntry()) {
            Context context = this.editor.getContext();
            if (context != null) {
                // "track" defaults to true, and "hits" and "launches" default to 0, in the private
                // "tracker" preferences.
                SharedPreferences prefs = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
                if (prefs.getBoolean("track", true)) {
                    int hits = prefs.getInt("hits", 0);
                    int launches = prefs.getInt("launches", 0);
                    // After at least 10 counted opens and 3 launches, hits stops increasing. From
                    // then on, the prompt shows on every open until "track" changes.
                    if (hits >= 10 && launches >= 3) {
                        String appName = AppUtils.getAppName(context);
                        MessageDialog messageDialog = new MessageDialog(context, context.getString(R.string.rate_app, new Object[]{appName}), context.getString(R.string.rate_message, new Object[]{appName}));
                        messageDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.rate_now), new RateAppClickListener(context));
                        messageDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.no_thanks), new DisableTrackingClickListener(context));
                        messageDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.later), new EnableTrackingClickListener(context));
                        messageDialog.show();
                    } else {
                        // With hits at 9 and launches at 3, this open stores 10 and the next
                        // counted open shows the prompt.
                        prefs.edit().putInt("hits", hits + 1).apply();
                    }
                }
            }
        }
    }
}
