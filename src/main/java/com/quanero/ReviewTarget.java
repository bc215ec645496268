package com.quanero;

/**
 * What the rate-us prompt rates: the program of the calculator screen.
 */
final class ReviewTarget {
    final hassbac activity;

    ReviewTarget(hassbac activity) {
        this.activity = activity;
    }
}
