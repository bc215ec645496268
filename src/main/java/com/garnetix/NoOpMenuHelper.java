/*
 * Leaves the item unchanged; MenuActions uses it below API 11, where setShowAsAction does not
 * exist.
 */
package com.garnetix;

import android.view.MenuItem;

final class NoOpMenuHelper implements MenuHelper {
    @Override
    public final void applyShowAsAction(MenuItem item) {
    }
}
