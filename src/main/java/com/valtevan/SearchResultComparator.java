package com.valtevan;

import java.util.Comparator;
import java.util.Locale;

/**
 * See {@link SearchTask}.
 * @see java.util.Comparator
 */
final class SearchResultComparator implements Comparator
{
    
    final SearchTask task;
    
    /**
     * Constructor of this class.
     * @param owner task of this comparator
     */
    SearchResultComparator(SearchTask owner)
    {
        task = owner;
    }
    
    /**
     * {@inheritDoc}
     * <br>Note: Directories come first; names are compared ignoring case in the default locale.
     */
    @Override
    public final int compare(Object first, Object second)
    {
        FileEntry file1 = (FileEntry) first;
        FileEntry file2 = (FileEntry) second;
        boolean isDir1 = file1.isDirectory();
        boolean isDir2 = file2.isDirectory();
        int result;
        
        // Directories sort before files; within each group the order is by name.
        if (isDir1 && !isDir2)
        {
            result = -1;
        }
        else if (!isDir1 && isDir2)
        {
            result = 1;
        }
        else
        {
            // Names are lowercased in the default locale, so "b" and "A" sort as "A", "b", and
            // names differing only in case compare equal.
            result = file1.getName().toLowerCase(Locale.getDefault()).compareTo(file2.getName().toLowerCase(Locale.getDefault()));
        }
        return result;
    }
    
}
