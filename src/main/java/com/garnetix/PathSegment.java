package com.garnetix;

/**
 * Part of the recent-files panel, made with the editor screen; no menu opens that panel, so
 * nothing reads it.
 */
final class PathSegment {
    final hassbac host;

    PathSegment(hassbac host) {
        this.host = host;
    }
}
