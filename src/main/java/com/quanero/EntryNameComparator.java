/*
 * Orders entries with directories before files, and within each group by name lowercased in the
 * default locale. Example: the folder "zeta" sorts before the file "Alpha", and the file "apple"
 * sorts before "Banana". Two names that differ only in case compare as equal.
 */
package com.quanero;

import java.util.Comparator;
import java.util.Locale;

final class EntryNameComparator implements Comparator
{
    final LoadFilesTask owner;

    EntryNameComparator(final LoadFilesTask owner)
    {
        this.owner = owner;
    }

    @Override
    public final int compare(final Object object1, final Object object2)
    {
        final FileSource entry1 = (FileSource) object1;
        final FileSource entry2 = (FileSource) object2;

        final boolean isDir1 = entry1.isDirectory();
        final boolean isDir2 = entry2.isDirectory();

        if (isDir1 && !isDir2)
        {
            return -1;
        }
        if (!isDir1 && isDir2)
        {
            return 1;
        }
        return entry1.getName().toLowerCase(Locale.getDefault()).compareTo(entry2.getName().toLowerCase(Locale.getDefault()));
    }
}
