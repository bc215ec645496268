package com.lansaro;

/**
 * Told when a tab holding a file was closed: the host's menu (undo, redo, clear) is rebuilt for
 * the tab now active.
 */
final class TabCloseHelper {
    private TabCloseHelper() {
    }

    static void onFileTabClosed(hassbac host) {
        if (host != null)
            host.supportInvalidateOptionsMenu();
    }
}
