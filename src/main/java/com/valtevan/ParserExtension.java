package com.valtevan;

/**
 * A parser extension.
 */
public interface ParserExtension {

}
