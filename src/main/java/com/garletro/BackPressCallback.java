/*
 * Handles the answer to a back-press prompt. When confirmed, the first press shows an exit hint
 * and records host.lastBackTime, and a second press within 2000 ms finishes the host. When the
 * application is a MySuperApp with a dialog, the press has no effect.
 */
package com.garletro;

import android.widget.Toast;

import com.garrivia.MySuperApp;
import com.garrivia.R;

public final class BackPressCallback implements ResultListener {
    final hassbac host;

    public BackPressCallback(hassbac host) {
        this.host = host;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            if (host.getApplication() instanceof MySuperApp && ((MySuperApp) host.getApplication()).getDialog() != null) {
                host.getApplication();
            } else if (host.lastBackTime != -1 && System.currentTimeMillis() - host.lastBackTime < 2000) {
                if (System.currentTimeMillis() - host.lastBackTime < 2000) {
                    host.finish();
                } else {
                    host.lastBackTime = -1;
                }
            } else {
                // Second back press within two seconds exits
                Toast.makeText(host, host.getString(R.string.exitDesc), Toast.LENGTH_SHORT).show();
                // Recorded so that the next press can be timed against it.
                host.lastBackTime = System.currentTimeMillis();
            }
        }
    }
}
