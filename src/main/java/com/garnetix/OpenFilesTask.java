/*
 * Opens a list of FileHandles in the background, then opens each loaded document in a tab on the
 * UI thread. For each file, a temporary copy whose path is in file.title is tried first, with the
 * original file as the fallback. Text is read with charset detection and given syntax spans. A
 * file that fails is logged and skipped, so the result list may be shorter than the input. The
 * callback gets true when at least one file opened, and false on cancel.
 */
package com.garnetix;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OpenFilesTask
        extends DialogAsyncTask {

    final esta pager;
    final List files;
    final BooleanCallback callback;

    public OpenFilesTask(esta pager, Context context, String message, List files,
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
            try {
                boolean deleteTempFile = false;
                String fileContent = null;
                // A loaded temporary copy hands its charset and content to the original handle and
                // is then deleted. If reading it throws or returns null, the original is read
                // instead. title is cleared in all cases, so the copy is attempted only once.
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

                // Runs when there was no temporary copy or it could not be read.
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

                    FileResult fileResult = new FileResult(pager, file, text);
                    // Lets onResult tell documents restored from a temporary copy apart from those
                    // read from the original file.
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
            if (fileResult.fromTempFile) {
                EditorView editor = pager.getActiveEditor();
                if (editor != null) {
                    // Only documents restored from a temporary copy are marked unsaved, through
                    // the editor that is active right after openInTab.
                    editor.getCommandStack().markUnsaved();
                }
            }
        }

        // An empty list gives false here, even when files were merely skipped.
        if (callback != null) callback.onToggled(!results.isEmpty());
    }
}
