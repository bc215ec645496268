/*
 * Opens files in the background and pairs each file with a caret offset, given as a decimal string
 * in cursorPositions. For each file a temporary copy named by file.title is tried before the
 * original. The text is read with charset detection, given syntax spans, and has its caret placed
 * at the stored offset. On the UI thread each document opens in a tab, and documents from a
 * temporary copy get an unsaved, visible and focused editor. The callback reports whether anything
 * opened, or false on cancel.
 */
package com.garnetix;

import android.content.Context;
import android.text.Selection;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OpenFilesWithCursorTask
        extends DialogAsyncTask {

    final esta pager;
    final List files;
    final BooleanCallback callback;
    final List cursorPositions;
    final List cursorExtras;

    public OpenFilesWithCursorTask(esta pager, Context context, String message, List files,
                                   BooleanCallback callback, List cursorPositions, List cursorExtras) {
        super(context, message, true);
        this.pager = pager;
        this.files = files;
        this.callback = callback;
        this.cursorPositions = cursorPositions;
        this.cursorExtras = cursorExtras;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfParams) {
        return openFiles();
    }

    private List openFiles() {

        if (Logger.debugEnabled) Logger.markStart();
        List result = new ArrayList();
        Iterator it = files.iterator();
        Iterator it2 = this.cursorPositions.iterator();
        this.cursorExtras.iterator();
        // Files and positions are walked in step and the loop stops at the shorter list, so files
        // beyond the last position are not opened.
        while (it.hasNext() && it2.hasNext()) {
            FileHandle file = (FileHandle) it.next();
            String fileName = file.getName();
            // A position that is not a decimal integer throws NumberFormatException here, before
            // the per-file try, so the per-file handler does not catch it.
            int cursorIndex = Integer.parseInt((String) it2.next());
            try {
                boolean deleteTempFile = false;
                String fileContent = null;
                // A readable temporary copy passes its charset and content to the original handle
                // and is deleted. On a failure or null text the original file is read instead.
                // title is cleared afterwards either way.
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
                    // The offset is capped at the text length, e.g. position 500 in a
                    // 120-character file puts the caret at 120.
                    int caret = Math.min(cursorIndex, text.length());
                    Selection.setSelection(text, caret, caret);

                    FileResult fileResult = new FileResult(pager, file, text);
                    // Flags documents from a temporary copy for the unsaved handling in onResult.
                    fileResult.fromTempFile = deleteTempFile;
                    result.add(fileResult);
                }
            }
            catch (Throwable e) {
                Logger.logError("Error when opening file: " + fileName, e);
            }
        }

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
            pager.openInTab(fileResult.file, fileResult.document, true);
            // The editor active right after openInTab is the one adjusted for a document restored
            // from a temporary copy. It is marked unsaved, shown and focused.
            if (fileResult.fromTempFile) {
                EditorView editor = pager.getActiveEditor();
                if (editor != null) {
                    editor.getCommandStack().markUnsaved();
                    editor.setVisibility(View.VISIBLE);
                    editor.requestFocus();
                }
            }
        }

        // Reports true only when at least one document was opened.
        if (callback != null) callback.onToggled(!results.isEmpty());
    }
}
