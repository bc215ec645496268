/*
 * Orders file entries with directories before files and, within each group, by name lowercased in
 * the default locale.
 */
package com.garnetix;

import java.util.Comparator;
import java.util.Locale;

final class EntryComparator implements Comparator{
	final FileListTask task;

	EntryComparator(FileListTask task){
		this.task = task;
	}

	@Override
	public final int compare(Object o1,Object o2){
		FileNode file1 = (FileNode)o1;
		FileNode file2 = (FileNode)o2;
		boolean directory1 = file1.isDirectory();
		boolean directory2 = file2.isDirectory();

		if(directory1 && !directory2){
			return -1;
		}
		else if(!directory1 && directory2){
			return 1;
		}

		// Example: directory "b", file "A.txt" and directory "a" sort as a, b, A.txt.
		return file1.getName().toLowerCase(Locale.getDefault()).compareTo(file2.getName().toLowerCase(Locale.getDefault()));
	}
}
