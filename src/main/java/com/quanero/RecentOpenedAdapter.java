package com.quanero;

/**
 * Part of the recent-files panel, made with the editor screen; no menu opens that panel, so
 * nothing reads it.
 */
final class RecentOpenedAdapter {
    final hassbac host;

    RecentOpenedAdapter(hassbac host) {
        this.host = host;
    }
}
