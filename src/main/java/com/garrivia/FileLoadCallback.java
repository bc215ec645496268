package com.garrivia;

import android.app.Activity;

/**
 * The FileReadTask marker of MainActivity's tool screens: only keeps the screen it saves for.
 */
final class FileLoadCallback implements ActivityHolder2 {
    final Activity owner;

    FileLoadCallback(Activity owner) {
        this.owner = owner;
    }
}
