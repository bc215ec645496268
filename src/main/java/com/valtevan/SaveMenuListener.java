package com.valtevan;

import android.view.MenuItem;

import com.garrivia.R;

/**
 * Save: writes the active document to its file in the background (a document without a file has
 * nowhere to go and gets the error message).
 */
public final class SaveMenuListener implements MenuItem.OnMenuItemClickListener {
    final txte host;

    public SaveMenuListener(txte host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        EditorView view = host.editorView.getActiveEditor();
        Document doc = host.editorView.getActiveFile();
        if (view == null || doc == null)
            return true;
        if (!doc.hasEntry() || doc.entry.getParent() == null) {
            AppUtils.showError(host, R.string.error_saving, null, false);
            return true;
        }
        new SaveFileTask(host, host, doc.entry.getParent().getFilePath(), doc.getName(), AppUtils.getBaseName(doc.getName()), view)
                .executeOnExecutor(ThreadExecutor.executor, doc, view.getText());
        return true;
    }
}
