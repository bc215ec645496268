package com.velvilio;

import com.pribezo.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * Highlighter lookup of the editors. It knows no language, so SyntaxLanguage colours every file
 * through its line highlighter.
 */
public final class DefaultLookup implements Lookup {
    public List search(String category, String term) {
        return new ArrayList();
    }

    public boolean matches(String term) {
        return false;
    }
}
