/*
 * Wraps a hassbac instance as a HostCallback in a final field.
 */
package com.garnetix;

final class ActivityRef implements HostCallback {

    final hassbac activity;

    ActivityRef(hassbac activity) {
        this.activity = activity;
    }
}
