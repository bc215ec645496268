/*
 * Orders file entries with folders before files. Within each group, entries are ordered by name,
 * lowercased using the default locale.
 */
package com.lansaro;

import java.util.Comparator;
import java.util.Locale;

final class EntryComparator implements Comparator {
    final SearchTask owner;
    
    EntryComparator(SearchTask searchTask) {
        owner = searchTask;
    }
    
    @Override
    public final int compare(Object o1, Object o2) {
        FileNode node1 = (FileNode) o1;
        FileNode node2 = (FileNode) o2;
        boolean isDir1 = node1.isDirectory();
        boolean isDir2 = node2.isDirectory();
        if (isDir1 && !isDir2) {
            return -1;
        } else if (!isDir1 && isDir2) {
            return 1;
        } else {
            // Example: "b.txt" and "A.txt" become "b.txt" and "a.txt", so A.txt sorts first.
            String name1 = node1.getName().toLowerCase(Locale.getDefault());
            String name2 = node2.getName().toLowerCase(Locale.getDefault());
            return name1.compareTo(name2);
        }
    }
}
