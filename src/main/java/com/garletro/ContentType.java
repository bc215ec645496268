package com.garletro;

/// Kinds of document content
public enum ContentType {

    CODE,

    MARKDOWN,

    MARKUP;
}
