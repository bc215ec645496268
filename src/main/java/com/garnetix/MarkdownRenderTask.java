package com.garnetix;

/**
 * Part of the recent-files panel, made with the editor screen; no menu opens that panel, so
 * nothing reads it.
 */
final class MarkdownRenderTask {
    final hassbac host;

    MarkdownRenderTask(hassbac host) {
        this.host = host;
    }
}
