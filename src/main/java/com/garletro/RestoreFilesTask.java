/*
 * Reopens saved tabs in the background and restores each one's caret. The files and positions
 * lists are walked in step, with positions holding decimal strings, and the walk stops at the
 * shorter list. Each entry is read from its temporary copy when text names one, and otherwise from
 * its own file. It is then parsed for spans and given an empty selection at its saved offset. The
 * UI step opens the results in order, clears history and shows and focuses the active editor for
 * temp-restored text, and tells the listener whether anything loaded.
 */
package com.garletro;

import android.content.Context;
import android.text.Selection;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RestoreFilesTask extends ProgressTask {
    /**
     * Caret offsets as strings, one for each entry of files at the same index.
     */
    final List positions;
    final EditorTabs tabs;
    final List files;
    final ResultListener listener;
    final List selections;

    public RestoreFilesTask(EditorTabs tabs, Context context, String title, List files, ResultListener listener, List positions, List selections) {
        super(context, title, true);
        this.tabs = tabs;
        this.files = files;
        this.listener = listener;
        this.positions = positions;
        this.selections = selections;
    }

    @Override
    public final void onResult(Object result) {
        List files = (List) result;

        for (Object file1 : files) {
            LoadResult file = (LoadResult) file1;
            tabs.openFileWithText(file.file, file.content, true);
            // Applies to whichever editor is active after the open call above.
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
            // Reports true when at least one file loaded.
            listener.onResult(!files.isEmpty());
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return openFilesAndRestore();
    }

    private List openFilesAndRestore() {
        if (DebugLog.enabled) {
            DebugLog.resetTimer();
        }

        List results = new ArrayList();
        Iterator filesIter = this.files.iterator();
        Iterator posIter = this.positions.iterator();
        selections.iterator();

        // For example, three files with two positions restore only the first two files.
        while (filesIter.hasNext() && posIter.hasNext()) {
            FileTab file = (FileTab) filesIter.next();
            String title = file.getTitle();
            // Parsed outside the per-file try, so a non-numeric position is not caught by the
            // per-file handler below and ends the whole background step.
            int position = Integer.parseInt((String) posIter.next());

            try {
                String content = null;
                boolean fromTemp = false;

                if (file.text != null) {
                    File temp = new File(file.text);
                    FileTab temporaryFile = new FileTab(tabs.getContext(), new FileSystemFile(temp));
                    try {
                        String userEncoding = "autoDetect";

                        if ("autoDetect".equals(userEncoding)) {
                            content = DocumentSaver.readContent(temporaryFile, this, true);
                        } else {
                            temporaryFile.encoding = userEncoding;
                            content = DocumentSaver.readContent(temporaryFile, this, false);
                        }

                        if (content != null) {
                            file.encoding = temporaryFile.encoding;
                            file.data = temporaryFile.data;

                            // The copy is deleted only after its content has been read.
                            temp.delete();
                            fromTemp = true;
                        }
                    } catch (Throwable ex) {
                        // A failed temp read is logged and falls back to reading the file itself below.
                        DebugLog.logError("Error when reading temporary copy of file: " + title, ex, new Object[0]);
                        content = null;
                    }

                    // Cleared even when reading the copy failed, so the copy is not tried again on
                    // a later restore.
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
                    CodeEditorText ct = new CodeEditorText(content, spans);
                    ct.syntax = syntax;
                    // The caret becomes an empty selection at the saved offset, limited to the
                    // content's length; a failure here skips only this file.
                    int caret = Math.min(position, ct.length());
                    // For example, a saved offset of 500 in a 120-character text puts the caret at
                    // 120.
                    Selection.setSelection(ct, caret, caret);
                    LoadResult result = new LoadResult(tabs, file, ct);
                    result.fromTemp = fromTemp;
                    results.add(result);
                }
            } catch (Throwable e) {
                // Other failures for one entry are logged and skip it; its position is still
                // consumed, so later files stay paired with their own offsets.
                DebugLog.logError("Error when opening file: " + title, e, new Object[0]);
            }
        }

        if (DebugLog.enabled) {
            DebugLog.logElapsed("Open multiple files");
        }

        return results;
    }

    @Override
    protected final void onCancelled() {
        if (listener != null) {
            listener.onResult(false);
        }
    }
}
