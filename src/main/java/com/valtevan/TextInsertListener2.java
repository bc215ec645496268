/*
 * Receiver for text produced by a key click, such as the label sent by SymbolKeyListener.
 */
package com.valtevan;

public interface TextInsertListener2 {
    void insert(String text);
}
