/*
 * A highlighter says which language it accepts and handles text into a list.
 */
package com.lansaro;

import java.util.List;

interface Highlighter {
    void handle(String text, EditorTheme editorTheme, List list);

    boolean accepts(String language);
}
