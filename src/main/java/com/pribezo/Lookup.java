package com.pribezo;

import java.util.List;

public interface Lookup {
    /**
     * Searches for entries related to term within the given category.
     */
    public List search(String category, String term);
    
    /**
     * Reports whether term is a match.
     */
    public boolean matches(String term);
}
