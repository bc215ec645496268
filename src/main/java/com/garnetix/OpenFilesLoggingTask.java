/*
 * Opens a list of FileHandles in the background, then opens each loaded document in a tab on the
 * UI thread. For each file it prefers a temporary copy whose path is kept in file.title. Text is
 * read with charset detection, given syntax spans and a caret at offset 0. Files that fail are
 * logged and left out, so the result list can be shorter than the input. The callback gets true
 * only if at least one file opened, and false on cancel.
 */
package com.garnetix;

import android.content.Context;
import android.text.Selection;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OpenFilesLoggingTask
        extends DialogAsyncTask {

    final esta pager;
    final List files;
    final BooleanCallback callback;

    public OpenFilesLoggingTask(esta pager, Context context, String message, List files,
                                BooleanCallback callback) {
        super(context, message, true);
        this.pager = pager;
        this.files = files;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfParams) {
        return openFiles();
    }

    private List openFiles() {

        if (Logger.debugEnabled) Logger.markStart();
        List result = new ArrayList();
        for (Iterator it = files.iterator(); it.hasNext(); ) {
            FileHandle file = (FileHandle) it.next();
            String fileName = file.getName();
            Log.d("reeeeeeeesummmmmmeeeee","rrreeeeeeeesume");
            try {
                boolean deleteTempFile = false;
                String fileContent = null;
                // When the temporary copy loads, its detected charset and content are moved onto
                // the original handle and the copy is deleted. A failure falls back to reading the
                // original. title is cleared either way, so the copy is not tried again.
                if (file.title != null) {
                    File tempFile = new File(file.title);
                    FileHandle newFile = new FileHandle(pager.getContext(), new LocalFileNode(tempFile));
                    try {
                        final String defaultEncoding = "autoDetect";
                        if ("autoDetect".equals(defaultEncoding)) fileContent = FileSaver.readContent(newFile, this, true);
                        else {
                            newFile.charset = defaultEncoding;
                            fileContent = FileSaver.readContent(newFile, this, false);
                        }
                        if (fileContent != null) {
                            file.charset = newFile.charset;
                            file.content = newFile.content;
                            tempFile.delete();
                            deleteTempFile = true;
                        }
                    }
                    catch (Throwable e) {
                        Logger.logError("Error when reading temporary copy of file: " + fileName, e);
                        fileContent = null;
                    }
                    file.title = null;
                }

                // Reached when no temporary copy existed, or reading it failed or returned null.
                if (fileContent == null) {
                    final String defaultEncoding = "autoDetect";
                    if ("autoDetect".equals(defaultEncoding)) fileContent = FileSaver.readContent(file, this, true);
                    else {
                        file.charset = defaultEncoding;
                        fileContent = FileSaver.readContent(file, this, false);
                    }
                }

                if (fileContent != null) {
                    Highlighting parser = new SyntaxHighlighter(pager.getContext(), fileName, "ZenvaVia");

                    final List spans = parser.findMatches(fileContent);
                    EditableText text = new EditableText(fileContent, spans);
                    text.parser = parser;
                    Selection.setSelection(text, 0, 0);

                    FileResult fileResult = new FileResult(pager, file, text);
                    // Marks documents restored from a temporary copy so that onResult flags their
                    // editor as unsaved.
                    fileResult.fromTempFile = deleteTempFile;
                    result.add(fileResult);
                }
            }
            catch (Throwable e) {
                Log.d("Error when opening file: " + fileName, e.toString());
                Logger.logError("Error when opening file: " + fileName, e);
            }
        }

        Log.d("Open multiple files: " + files,"ddcdfergfg");

        if (Logger.debugEnabled) Logger.logElapsed("Open multiple files");

        return result;
    }

    protected void onCancelled() {
        if (callback != null) callback.onToggled(false);
    }

    @Override
    public void onResult(Object result) {
        List results = (List) result;
        for (Iterator it = results.iterator(); it.hasNext(); ) {
            FileResult fileResult = (FileResult) it.next();
            // getActiveEditor is read right after openInTab to reach the editor of a document
            // restored from a temporary copy. That editor is marked unsaved, made visible and
            // given focus.
            pager.openInTab(fileResult.file, fileResult.document, true);
            if (fileResult.fromTempFile) {
                EditorView editor = pager.getActiveEditor();
                if (editor != null) {
                    editor.getCommandStack().markUnsaved();
                    editor.setVisibility(View.VISIBLE);
                    editor.requestFocus();
                }
            }
        }

        // An empty result reports false to the callback, even though no error was shown for the
        // skipped files.
        if (callback != null) callback.onToggled(!results.isEmpty());
    }
}
