package com.valtevan;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

/**
 * See {@link FileListTask}.
 * @see java.util.Comparator
 */
final class FileComparator implements Comparator
{
    
    final FileListTask task;
    
    /**
     * Constructor of this class.
     * @param owner task of this comparator
     */
    FileComparator(FileListTask owner)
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
        File file1 = (File) first;
        File file2 = (File) second;
        // Directories sort before files; within each group the order is by name.
        boolean isDir1 = file1.isDirectory();
        boolean isDir2 = file2.isDirectory();
        if (isDir1 && !isDir2)
        {
            return -1;
        }
        else
        if (!isDir1 && isDir2)
        {
            return 1;
        }
        else
        {
            // Both names are lowercased in the default locale, so "b" and "A" sort as "A", "b",
            // and names differing only in case compare equal.
            return file1.getName().toLowerCase(Locale.getDefault()).compareTo(file2.getName().toLowerCase(Locale.getDefault()));
        }
    }
    
}
