/*
 * Orders FileNode entries for the file list: directories before files, then by lower-cased name in
 * the default locale.
 */
package com.lansaro;

import java.util.Comparator;
import java.util.Locale;

final class FileEntryComparator implements Comparator {
	final FileLoadTask task;
	FileEntryComparator(FileLoadTask fileLoadTask) {
		this.task = fileLoadTask;
	}
	@Override
	public final int compare(Object obj1, Object obj2) {
    	FileNode n1 = (FileNode)obj1;
    	FileNode n2 = (FileNode)obj2;
    	
    	boolean node1Dir = n1.isDirectory();
    	boolean node2Dir = n2.isDirectory();
    	
    	// Directories come first, then entries are sorted by name ignoring case.
    	if(node1Dir && !node2Dir) {
    		return -1;
    	}
    	else if(!node1Dir && node2Dir) {
    		return 1;
    	}
    	// Both are directories or both are files here; "b.txt" against "A.txt" compares "b.txt"
    	// with "a.txt" and returns a positive value, so A.txt sorts first.
    	return n1.getName().toLowerCase(Locale.getDefault()).compareTo(n2.getName().toLowerCase(Locale.getDefault()));
    }
}
