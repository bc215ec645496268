/*
 * Loads one file into a syntax-highlighted CodeEditorText in the background and opens it as a tab
 * on the UI side. The background step reads the file either with encoding auto-detection or with
 * the stored defaultEncoding, parses spans with SyntaxLanguage, and wraps the outcome or any
 * Throwable in a LoadResult. After a successful open of a file with an entry, it also updates a
 * usage counter and may show a rating dialog.
 */
package com.garletro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrivia.R;

import java.util.List;

public final class LoadFileTask extends ProgressTask {
    final EditorTabs tabs;
    final FileTab file;
    /**
     * Always true from the constructor; it is passed to openFileWithText and is required for the
     * usage tracking.
     */
    final boolean activate;

    public LoadFileTask(EditorTabs tabs, Context context, FileTab file) {
        super(context, true);
        this.tabs = tabs;
        this.file = file;
        this.activate = true;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadFile();
    }

    private LoadResult loadFile() {
        LoadResult result;

        try {
            if (DebugLog.enabled) {
                DebugLog.resetTimer();
            }

            String title = file.getTitle();

            // Any value other than "autoDetect" is stored as the file's encoding before reading,
            // and auto-detection is skipped.
            String defaultEncoding = PreferenceManager.getDefaultSharedPreferences(tabs.getContext()).getString("defaultEncoding", "autoDetect");
            String content;
            if ("autoDetect".equals(defaultEncoding)) {
                content = DocumentSaver.readContent(file, this, true);
            } else {
                file.encoding = defaultEncoding;
                content = DocumentSaver.readContent(file, this, false);
            }

            if (DebugLog.enabled) {
                DebugLog.logElapsed("Load file to string");
            }

            // A null read yields a null result, which onResult ignores, so no tab opens and no
            // error is shown.
            if (content == null) {
                return null;
            }

            if (file.hasEntry()) {
                AppUtils.checkLength(content.length());

                ApplicationHelper.requireApplication(tabs.getContext());
            }

            Document syntax = new SyntaxLanguage(tabs.getContext(), title, "ZenvaVia");
            List spans = syntax.findAll(content);

            if (DebugLog.enabled) {
                DebugLog.logElapsed("Parse spans from string");
            }

            CodeEditorText text = new CodeEditorText(content, spans);
            text.syntax = syntax;

            result = new LoadResult(tabs, file, text);
        } catch (Throwable e) {
            // Every failure, including OutOfMemoryError, becomes a result with no file or content,
            // which onResult shows as a loading error.
            result = new LoadResult(tabs, e);
        }

        return result;
    }

    @Override
    protected final void onResult(Object resultObj) {
        LoadResult result = (LoadResult) resultObj;
        if (result != null) {
            if (result.content == null || result.file == null) {
                Throwable error = result.error;
                AppUtils.showError(tabs.getContext(), R.string.error_loading, error, true);

                // A garbage collection is requested only for out-of-memory failures.
                if (error instanceof OutOfMemoryError) {
                    System.gc();
                }
            } else {
                tabs.openFileWithText(result.file, result.content, activate);

                if (activate && result.file.hasEntry()) {
                    Context context = tabs.getContext();
                    if (context != null) {
                        SharedPreferences tracker = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
                        boolean trackHits = tracker.getBoolean("track", true);
                        if (trackHits) {
                            int hits = tracker.getInt("hits", 0);
                            int launches = tracker.getInt("launches", 0);
                            // Counts opens while hits is under 10 or launches is under 3. For
                            // example, with launches at 5, hits 9 becomes 10, and the next open
                            // shows the dialog instead of counting. Because hits is not increased
                            // then, the dialog can appear on every later open while "track" stays
                            // true.
                            if ((hits < 10) || (launches < 3)) {
                                tracker.edit().putInt("hits", hits + 1).apply();
                            } else {
                                String appName = AppUtils.getAppName(context);
                                MessageDialog d = new MessageDialog(context, context.getString(R.string.rate_app, appName), context.getString(R.string.rate_message, appName));
                                d.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.rate_now), new UninstallDialogListener(context));
                                d.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.no_thanks), new DeclineTrackingListener(context));
                                d.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.later), new AcceptTrackingListener(context));
                                d.show();
                            }
                        }
                    }
                }
            }
        }
    }
}
