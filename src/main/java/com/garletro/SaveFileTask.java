/*
 * Saves a FileTab's text under a name and path on a background thread, then updates the host.
 * doInBackground expects objects[0] to be the FileTab and objects[1] the CodeEditorText. When the
 * new name's type differs from fileType, it builds a new syntax and collects matches. onResult
 * shows success or error, updates the action bar, marks the command stack saved and swaps in the
 * new spans. It then passes the outcome to any pending backHandler once.
 */
package com.garletro;

import android.content.Context;

import com.garrivia.R;

import java.util.List;

public final class SaveFileTask extends ProgressTask {
    final hassbac host;
    final String path;
    final String name;
    final String fileType;
    final Editor editor;
    private List matches;

    public SaveFileTask(hassbac host, Context context, String path, String name, String type, Editor editor) {
        super(context, false);
        this.host = host;
        this.path = path;
        this.name = name;
        fileType = type;
        this.editor = editor;
        matches = null;
    }

    //Show result
    @Override
    protected final void onResult(Object object) {
        if (object instanceof Throwable) {
            AppUtils.showMessage(host, R.string.error_saving, (Throwable) object, true);
        } else if (object instanceof FileEntry) {
            AppUtils.showMessage(host, R.string.save_success, null, false);
            FileEntry node = (FileEntry) object;
            if (host.getActionBar() != null) {
                host.getActionBar().setTitle(name);
                host.getActionBar().setSubtitle(node.getDisplayPath());
            }
            editor.getCommandStack().markSaved();
            CodeEditorText text = editor.getText();
            // matches is set only when the file type changed; otherwise the existing spans stay.
            if (text != null && matches != null) {
                text.clearSpans();
                text.addSpans(matches, false);
                text.notifyRedraw();
            }

            ApplicationHelper.requireApplication(host);
        }

        if (host.backHandler != null) {
            // The value is true only when the save produced a FileEntry; the handler is cleared
            // afterwards so it runs once.
            host.backHandler.onResult(object instanceof FileEntry);
            host.backHandler = null;
        }
    }

    //Do the work in background
    @Override
    protected final Object doInBackground(Object[] objects) {
        CodeEditorText text = (CodeEditorText) objects[1];
        try {
            FileEntry node = DocumentSaver.saveAs(host, (FileTab) objects[0], text, FileLocator.resolve(host, path), name);
            // The syntax is rebuilt only when the new name's type differs from fileType, and
            // matches stays null otherwise.
            if (!fileType.equals(AppUtils.getFileType(name))) {
                text.syntax = new SyntaxLanguage(host, name, "ZenvaVia");
                // Matches are found here, off the UI thread, and applied to the text in onResult.
                matches = text.syntax.findAll(text.toString());
            }
            return node;
        } catch (Throwable error) {
            return error;
        }
    }
}
