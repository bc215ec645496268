/*
 * Orders File entries with directories first, then by name compared in lower case under the
 * default locale, so "alpha" precedes "Zeta" and names differing only in case tie.
 */
package com.quanero;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

final class FileNameComparator implements Comparator
{
	final FileListTask owner;
	
	FileNameComparator(final FileListTask task)
	{
		super();
		owner = task;
	}
	
	@Override
	public final int compare(Object object1, Object object2)
	{
		final File file1=(File)object1;
		final File file2=(File)object2;
		final boolean isDirectory1=file1.isDirectory();
		final boolean isDirectory2=file2.isDirectory();
		if(isDirectory1 && !isDirectory2)
			return -1;
		if(!isDirectory1 && isDirectory2)
			return 1;
		return file1.getName().toLowerCase(Locale.getDefault()).compareTo(file2.getName().toLowerCase(Locale.getDefault()));
	}
}
