/*
 * Holds the outcome of loading one file: either the file with its parsed document, or the error
 * thrown while loading it.
 */
package com.garnetix;

public final class FileResult {
    final esta pager;
    FileHandle file;
    EditableText document;
    Throwable error;
    boolean fromTempFile;
    FileResult(esta pager, FileHandle file, EditableText document) {
        this.pager = pager;
        this.file = file;
        this.document = document;
    }

    FileResult(esta pager, Throwable error) {
        this.pager = pager;
        this.error = error;
    }
}
