package com.garletro;

/**
 * Made before a save-as when the application hands the editor a helper (MySuperApp.getHelper());
 * this program's application has none, so it never runs.
 */
final class ExternalSaveTask {
    final hassbac host;

    ExternalSaveTask(hassbac host) {
        this.host = host;
    }
}
