/*
 * Opens several documents in one background pass and reports whether any of them opened. Each
 * document is read from its cached copy at cachePath when one exists and can be read, and
 * otherwise from the document itself; the text is then tokenized into a LineSpannableText.
 * Documents that fail are logged and left out. onResult opens each loaded document, resets the
 * saved marker of those restored from a cached copy, and tells the callback whether anything
 * loaded; cancelling reports false.
 */
package com.valtevan;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class OpenFilesTask extends DialogTask {
    final EditorTabs editor;
    final List documents;
    final BooleanCallback callback;

    public OpenFilesTask(EditorTabs editor, Context activity, String progressMessage, List documents, BooleanCallback callback) {
        super(activity, progressMessage, true);
        this.editor = editor;
        this.documents = documents;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object... ignore) {
        return openDocuments();
    }

    private List openDocuments() {
        if (AppLog.debugEnabled) {
            AppLog.resetTimer();
        }
        List results = new ArrayList();
        for (Document document : (List<Document>) this.documents) {
            String fileName = document.getName();
            try {
                Document temp;
                String result;
                boolean fromTemp;
                // The copy is read through a temporary Document built on that path, so the
                // detected encoding and data land on the temporary object first.
                if (document.cachePath != null) {
                    temp = new Document(this.editor.getContext(), new DirectoryNode(new File(document.cachePath)));
                    fromTemp = false;
                    try {
                        if ("autoDetect".equals("autoDetect")) {
                            result = FileIoUtils.readFileContent(temp, this, true);
                        } else {
                            temp.encoding = "autoDetect";
                            result = FileIoUtils.readFileContent(temp, this, false);
                        }
                        if (result != null) {
                            // Only after a successful read does the real document take the copy's
                            // encoding and data; the copy file is then deleted.
                            document.encoding = temp.encoding;
                            document.data = temp.data;
                            new File(document.cachePath).delete();
                            fromTemp = true;
                        }
                    } catch (Throwable th) {
                        // A failed read of the copy is logged and falls back to reading the
                        // document itself below, with fromTemp left false.
                        AppLog.logError("Error when reading temporary copy of file: " + fileName, th, new Object[0]);
                        result = null;
                    }
                    // cachePath is cleared whether or not the copy could be read, so the copy is
                    // tried only once.
                    document.cachePath = null;
                } else {
                    fromTemp = false;
                    result = null;
                }
                // Also reached when the copy read returned null or threw, so the document itself
                // is read instead.
                if (result == null) {
                    if ("autoDetect".equals("autoDetect")) {
                        result = FileIoUtils.readFileContent(document, this, true);
                    } else {
                        document.encoding = "autoDetect";
                        result = FileIoUtils.readFileContent(document, this, false);
                    }
                }
                // A null read is dropped silently, leaving no result for this document.
                if (result != null) {
                    Tokenizer tokenizer = new SyntaxHighlighter(this.editor.getContext(), fileName, "ZenvaVia");
                    LineSpannableText lineSpannableText = new LineSpannableText(result, tokenizer.tokenize(result));
                    lineSpannableText.syntaxParser = tokenizer;
                    LoadResult loadResult = new LoadResult(this.editor, document, lineSpannableText);
                    loadResult.fromTempFile = fromTemp;
                    results.add(loadResult);
                }
            } catch (Throwable t2) {
                // A failure for one document is logged and the loop moves on, so one bad file does
                // not stop the rest.
                AppLog.logError("Error when opening file: " + fileName, t2, new Object[0]);
            }
        }
        if (AppLog.debugEnabled) {
            AppLog.logElapsed("Open multiple files");
        }
        return results;
    }

    @Override
    public final void onResult(Object result) {
        for (LoadResult loadResult : (List<LoadResult>) ((List) result)) {
            this.editor.openFileInEditor(loadResult.document, loadResult.content, true);
            // Applied to the active editor right after openFileInEditor, and only for text
            // restored from a cached copy.
            if (loadResult.fromTempFile) {
                EditorView activeEditor = this.editor.getActiveEditor();
                if (activeEditor != null) {
                    UndoManager commandStack = activeEditor.getCommandStack();
                    // Setting savedIndex to -1 leaves no position in the command stack recorded as
                    // saved, because the text did not come from the file itself; notifyChanged
                    // then informs the stack's listeners.
                    commandStack.savedIndex = -1;
                    commandStack.notifyChanged();
                }
            }
        }
        if (this.callback != null) {
            // True when at least one document loaded, even if others failed.
            this.callback.onConfirm(!((List) result).isEmpty());
        }
    }

    @Override
    protected final void onCancelled() {
        // Cancelling reports false, the same as loading nothing.
        if (this.callback != null) {
            this.callback.onConfirm(false);
        }
    }
}
