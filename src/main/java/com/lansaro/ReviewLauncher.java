package com.lansaro;

/**
 * What the rate-us prompt rates: the program of the editor screen.
 */
final class ReviewLauncher {
    final hassbac activity;

    ReviewLauncher(hassbac activity) {
        this.activity = activity;
    }
}
