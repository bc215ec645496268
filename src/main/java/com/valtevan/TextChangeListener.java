/*
 * Callback given the offset, old text and new text of each edit.
 */
package com.valtevan;

public interface TextChangeListener {
    void onTextChanged(int replacedOffset, String replaced, String replacement);
}
