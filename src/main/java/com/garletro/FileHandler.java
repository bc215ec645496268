/*
 * Handler contract: accepts tests the given string, handle fills the highlights list.
 */
package com.garletro;

import java.util.List;

interface FileHandler {
    boolean accepts(String extension);

    void handle(String content, ThemeMode theme, List highlights);
}
