package com.lansaro;

/**
 * Made by hassbac's constructor and kept in a field that nothing reads: it only holds its host.
 */
final class EntryFinder {
    final hassbac host;

    EntryFinder(hassbac host) {
        this.host = host;
    }
}
