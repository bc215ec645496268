package com.garletro;

import java.util.Comparator;
import java.util.Locale;

/**
 * Compares file and folder names. Used for sorting to show folders at the top
 * of a list.
 */
final class FileEntryComparator implements Comparator
{
	final FileListLoadTask owner;

	FileEntryComparator(FileListLoadTask task)
	{
		this.owner = task;
	}

	@Override
	public final int compare(Object a, Object b)
	{
		FileEntry fileA = (FileEntry) a;
		FileEntry fileB = (FileEntry) b;
		boolean aIsDir = fileA.isDirectory();
		boolean bIsDir = fileB.isDirectory();
		if (aIsDir && !bIsDir)
			return -1;
		if (!aIsDir && bIsDir)
			return 1;
		String nameA = fileA.getName().toLowerCase(Locale.getDefault());
		String nameB = fileB.getName().toLowerCase(Locale.getDefault());
		return nameA.compareTo(nameB);
	}
}
