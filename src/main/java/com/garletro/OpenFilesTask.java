/*
 * Loads several FileTab entries in the background and opens each loaded one as a tab in input
 * order, reporting to the optional listener whether anything loaded. An entry whose text field is
 * set is first read from that temporary copy. On success the copy's encoding and data replace the
 * entry's, the copy is deleted, and the active editor's undo history is cleared after the open.
 * Entries that fail to read are logged and skipped. Unlike OpenFilesLogTask, no caret position is
 * set and editors are not made visible or focused.
 */
package com.garletro;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class OpenFilesTask extends ProgressTask {
    final EditorTabs tabs;
    final List files;
    final ResultListener listener;

    public OpenFilesTask(EditorTabs tabs, Context context, String title, List files, ResultListener listener) {
        super(context, title, true);
        this.tabs = tabs;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public final void onResult(Object result) {
        List files = (List) result;

        for (Object file1 : files) {
            LoadResult file = (LoadResult) file1;
            tabs.openFileWithText(file.file, file.content, true);

            // Works on the editor that is active after the openFileWithText call just above.
            if (file.fromTemp) {
                Editor activeEditor = tabs.getActiveEditor();
                if (activeEditor != null) {
                    activeEditor.getCommandStack().clearHistory();
                }
            }
        }

        if (listener != null) {
            // Reports true when at least one file loaded; an input where every file failed reports
            // false, the same as a cancellation.
            listener.onResult(!files.isEmpty());
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return openFiles();
    }

    private List openFiles() {
        if (DebugLog.enabled) {
            DebugLog.resetTimer();
        }

        List results = new ArrayList();

        for (Object file1 : files) {
            FileTab file = (FileTab) file1;
            String title = file.getTitle();

            try {
                String content = null;
                boolean fromTemp = false;

                if (file.text != null) {
                    File temp = new File(file.text);
                    // The temporary path is wrapped as a FileTab so it goes through the same
                    // reader as the entry itself.
                    FileTab temporaryFile = new FileTab(tabs.getContext(), new FileSystemFile(temp));

                    try {
                        String userEncoding = "autoDetect";

                        if ("autoDetect".equals(userEncoding)) {
                            content = DocumentSaver.readContent(temporaryFile, this, true);
                        } else {
                            temporaryFile.encoding = userEncoding;
                            content = DocumentSaver.readContent(temporaryFile, this, false);
                        }

                        // A null read leaves content null, so the entry's own file is read below
                        // and the copy is kept.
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

                    // Cleared even after a failed read, so the same temporary copy is not tried
                    // again.
                    file.text = null;
                }

                if (content == null) {
                    // The entry's own file is also read with encoding auto-detection.
                    String userEncoding = "autoDetect";

                    if ("autoDetect".equals(userEncoding)) {
                        content = DocumentSaver.readContent(file, this, true);
                    } else {
                        file.encoding = userEncoding;
                        content = DocumentSaver.readContent(file, this, false);
                    }
                }

                if (content != null) {
                    Document syntax = new SyntaxLanguage(tabs.getContext(), title, "ZenvaVia");
                    List spans = syntax.findAll(content);
                    CodeEditorText text = new CodeEditorText(content, spans);
                    text.syntax = syntax;

                    LoadResult result = new LoadResult(tabs, file, text);
                    result.fromTemp = fromTemp;
                    results.add(result);
                }
            } catch (Throwable e) {
                // Any failure drops just this entry, and the others still load.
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
