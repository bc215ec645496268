package com.quanero;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.List;

/**
 * Editor screen base: shows the storage-access dialog on message 3, keeps the tree URI picked
 * for an external card (request 3) and wakes the thread waiting on FileSaver.accessLock.
 */
public abstract class BaseActivity extends ThemedActivity implements MessageReceiver {
    public final WeakHandler handler = new WeakHandler(this);

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 3) {
            GrantAccessDialog dialog = new GrantAccessDialog(this);
            if (isFinishing())
                dialog.onCancel(dialog);
            else
                dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 3)
            return;
        Uri uri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
        if (uri != null) {
            List paths = uri.getPathSegments();
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && paths != null
                    && paths.size() == 2 && "tree".equals(paths.get(0))) {
                String[] parts = ((String) paths.get(1)).split(":");
                if (parts.length == 1 && !"primary".equalsIgnoreCase(parts[0])) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("extSdUri", uri.toString()).apply();
                    try {
                        getContentResolver().takePersistableUriPermission(uri, 3);
                    } catch (Throwable e) {
                        Logger.logException(e);
                    }
                }
            }
        }
        synchronized (FileSaver.accessLock) {
            FileSaver.accessLock.notify();
        }
    }
}
