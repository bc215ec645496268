package com.lansaro;

/**
 * Made by hassbac's constructor for the recent-files mode ("recent_mode"), which nothing in this
 * editor starts; the field that keeps it is never read. It only holds its host.
 */
public final class RecentModeCallback {
    final hassbac host;

    RecentModeCallback(hassbac host) {
        this.host = host;
    }
}
