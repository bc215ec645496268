/*
 * Opens a list of FileTab entries in the background, then opens each loaded one as a tab in input
 * order. For each entry, a non-null text field names a temporary copy that is read first; when
 * that yields content, the copy's encoding and data move onto the entry and the copy is deleted.
 * Otherwise the entry's own file is read. Files that fail are logged and left out, so the results
 * can be shorter than the input. The listener hears true when at least one file loaded, and false
 * on an empty result or cancellation.
 */
package com.garletro;

import android.content.Context;
import android.text.Selection;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OpenFilesLogTask extends ProgressTask {
    final EditorTabs tabs;
    final List files;
    /**
     * May be null, in which case completion and cancellation are not reported.
     */
    final ResultListener listener;


    public OpenFilesLogTask(EditorTabs tabs, Context context, String title, List files, ResultListener listener) {
        super(context, title, true);
        this.tabs = tabs;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public final void onResult(Object result) {
        List files = (List) result;
        Iterator it = files.iterator();

        while (it.hasNext()) {
            LoadResult file = (LoadResult) it.next();
            tabs.openFileWithText(file.file, file.content, true);
            // Text restored from a temporary copy starts with an empty undo history, and its
            // editor is shown and focused; this acts on whatever editor is active after the open.
            if (file.fromTemp) {
                Editor activeEditor = tabs.getActiveEditor();
                if (activeEditor != null) {
                    activeEditor.getCommandStack().clearHistory();
                    activeEditor.setVisibility(View.VISIBLE);
                    activeEditor.requestFocus();
                }
            }
        }

        if (listener != null) {
            listener.onResult(!files.isEmpty());
        }

    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.openFilesWithLog();
    }

    private List openFilesWithLog() {
        if (DebugLog.enabled) {
            DebugLog.resetTimer();
        }

        List results = new ArrayList();
        Iterator it = this.files.iterator();

        // The outer loop makes only one pass, because the inner loop uses up the iterator and the
        // method then returns.
        while (true) {
            String title;

            while (it.hasNext()) {
                FileTab file = (FileTab) it.next();
                title = file.getTitle();
                Log.d("reeeeeeeesummmmmmeeeee", "rrreeeeeeeesume");

                try {
                    String content = null;
                    boolean fromTemp = false;
                    if (file.text != null) {
                        File temp = new File(file.text);
                        // Wraps the temporary path so DocumentSaver can read it like any other
                        // file.
                        FileTab temporaryFile = new FileTab(tabs.getContext(), new FileSystemFile(temp));

                        try {
                            String userEncoding = "autoDetect";
                            // Always auto-detects the encoding, since the value is fixed here
                            // rather than read from preferences.
                            if ("autoDetect".equals(userEncoding)) {
                                content = DocumentSaver.readContent(temporaryFile, this, true);
                            } else {
                                temporaryFile.encoding = userEncoding;
                                content = DocumentSaver.readContent(temporaryFile, this, false);
                            }

                            if (content != null) {
                                file.encoding = temporaryFile.encoding;
                                file.data = temporaryFile.data;
                                temp.delete();
                                fromTemp = true;
                            }
                        } catch (Throwable ex) {
                            // A failed temp read is logged and falls back to reading the file itself below.
                            DebugLog.logError("Error when reading temporary copy of file: " + title, ex, new Object[0]);
                            content = null;
                        }

                        // Cleared whether or not the copy was read, so a later open goes straight
                        // to the entry's own file.
                        file.text = null;
                    }

                    if (content == null) {
                        String fileEncoding = "autoDetect";
                        if ("autoDetect".equals(fileEncoding)) {
                            content = DocumentSaver.readContent(file, this, true);
                        } else {
                            file.encoding = fileEncoding;
                            content = DocumentSaver.readContent(file, this, false);
                        }
                    }

                    if (content != null) {
                        Document syntax = new SyntaxLanguage(tabs.getContext(), title, "ZenvaVia");
                        List spans = syntax.findAll(content);
                        CodeEditorText text = new CodeEditorText(content, spans);
                        text.syntax = syntax;
                        // Each loaded text starts with the caret at offset 0.
                        Selection.setSelection(text, 0, 0);

                        LoadResult result = new LoadResult(tabs, file, text);
                        result.fromTemp = fromTemp;
                        results.add(result);
                    }
                } catch (Throwable e) {
                    // A failure skips only this file, and the loop goes on with the next entry.
                    Log.d("Error when opening file: " + title, e.toString());
                    DebugLog.logError("Error when opening file: " + title, e, new Object[0]);
                }
            }

            Log.d("Open multiple files: " + this.files, "ddcdfergfg");
            if (DebugLog.enabled) {
                DebugLog.logElapsed("Open multiple files");
            }

            return results;
        }
    }

    @Override
    protected final void onCancelled() {
        if (listener != null) {
            listener.onResult(false);
        }

    }
}
