package com.garletro;

import java.util.List;

/// Methods an application component should implement to handle text editor documents
public interface Document {

    /// Returns the current content of this document
    String getText();

    /// Finds every occurrence of a word-pattern string in this document's text
    List findAll(String pattern);

    /// Determines whether a character is a separator
    boolean isSeparator(char character);

    /// Returns this document's content type
    ContentType getContentType();

    /// Determines whether any changes have been made to this document
    boolean isModified();

    /// Determines whether this document is currently writeable
    boolean isReadOnly();
}
