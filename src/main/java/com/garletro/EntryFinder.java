package com.garletro;

/**
 * Made by hassbac's constructor for the recent-files panel, which nothing in this copy opens; only
 * the host is kept.
 */
final class EntryFinder {
    final hassbac host;

    EntryFinder(hassbac host) {
        this.host = host;
    }
}
