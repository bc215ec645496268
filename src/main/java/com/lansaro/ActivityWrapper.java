/*
 * Holds a hassbac activity behind the Marker interface.
 */
package com.lansaro;

final class ActivityWrapper implements Marker {
    final hassbac activity;
    
    ActivityWrapper(hassbac activity) {
        this.activity = activity;
    }
}
