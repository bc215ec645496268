/*
 * Result of loading one document in the background: either the document with its parsed text, or
 * the Throwable that stopped the load. fromTempFile marks text read from a cached copy rather than
 * from the document itself.
 */
package com.valtevan;

public final class LoadResult {
    boolean fromTempFile;
    final EditorTabs editor;
    Document document;
    LineSpannableText content;
    Throwable error;

    LoadResult(EditorTabs editor,
               Document document,
               LineSpannableText content) {
        this.editor = editor;
        this.document = document;
        this.content = content;
    }

    LoadResult(EditorTabs editor,
               Throwable throwable) {
        this.editor = editor;
        this.error = throwable;
    }
}
