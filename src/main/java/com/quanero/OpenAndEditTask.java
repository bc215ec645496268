package com.quanero;

/**
 * Made before a save-as when the application hands the editor a configuration override; this
 * program's application has none (MySuperApp.getConfigOverride() is null), so it never runs.
 */
final class OpenAndEditTask {
    final hassbac host;

    OpenAndEditTask(hassbac host) {
        this.host = host;
    }
}
