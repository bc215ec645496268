package com.quanero;

/**
 * Part of the recent-files panel, made with the editor screen; no menu opens that panel, so
 * nothing reads it.
 */
final class RecentLoadTask {
    final hassbac host;

    RecentLoadTask(hassbac host) {
        this.host = host;
    }
}
