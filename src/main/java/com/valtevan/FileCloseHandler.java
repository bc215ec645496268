package com.valtevan;

/**
 * Told when a tab holding a file was closed: the host's menu (undo, redo, save) is rebuilt for
 * the tab now active.
 */
final class FileCloseHandler {
    private FileCloseHandler() {
    }

    static void onFileClosed(txte host) {
        if (host != null)
            host.supportInvalidateOptionsMenu();
    }
}
