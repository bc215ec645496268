package com.pribezo;

import java.util.List;

public interface Lookup {
    /**
     * Highlights text as the given language and returns its tokens.
     */
    public List search(String language, String text);
    
    /**
     * Reports whether the language key is known.
     */
    public boolean matches(String language);
}
