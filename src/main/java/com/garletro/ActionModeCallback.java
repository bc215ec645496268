package com.garletro;

/**
 * The recent-files mode of this editor (its panel is RecentFilesFragment). Nothing in this copy
 * starts that mode, so only the host is kept.
 */
public final class ActionModeCallback {
    final hassbac host;

    public ActionModeCallback(hassbac host) {
        this.host = host;
    }
}
