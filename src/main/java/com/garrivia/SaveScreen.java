package com.garrivia;

import android.content.Context;
import android.widget.EditText;

/**
 * An add/update screen as its name watcher (FileNameWatcher) and save button
 * (SaveToDatabaseListener) use it: sfsa and its older copy SaveFileSimplifyActivity.
 */
interface SaveScreen {
    EditText nameInput();

    String pendingName();

    void setPendingName(String name);

    void setPendingLabel(String label);

    app.db.SimplifyFilesHelper dataHelper();

    Context getApplicationContext();

    void finish();
}
