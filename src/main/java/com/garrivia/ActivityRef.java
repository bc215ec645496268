/*
 * Holds one IntFuncActivity reference as an ActivityHolder2 implementation.
 */
package com.garrivia;

final class ActivityRef implements ActivityHolder2 {
    final IntFuncActivity activity;

    ActivityRef(final IntFuncActivity activity) {
        this.activity = activity;
    }
}
