/*
 * Outcome of loading one file: either the file with its parsed text, or the error that stopped
 * loading; fromTemp marks text that was read from a temporary copy.
 */
package com.garletro;

public final class LoadResult {
    boolean fromTemp;
    final EditorTabs tabs;
    FileTab file;
    CodeEditorText content;
    Throwable error;

    LoadResult(EditorTabs tabs, FileTab file, CodeEditorText content) {
        this.tabs = tabs;
        this.file = file;
        this.content = content;
    }

    LoadResult(EditorTabs tabs, Throwable error) {
        this.tabs = tabs;
        this.error = error;
    }

}
