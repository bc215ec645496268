/*
 * Content kinds that SyntaxHighlighter.getCursor reports: code, markdown or markup.
 */
package com.valtevan;

public enum ContentType {
    CODE,
    MARKDOWN,
    MARKUP
}
