package com.quanero;

/**
 * Told when a tab holding a file was closed: the host's menu (undo, redo, save) is rebuilt for
 * the tab now active.
 */
final class FileCloseNotifier {
    private FileCloseNotifier() {
    }

    static void onFileClosed(hassbac host) {
        if (host != null)
            host.supportInvalidateOptionsMenu();
    }
}
