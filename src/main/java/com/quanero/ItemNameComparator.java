/*
 * Orders FileSource entries for FileSearchTask: directories before files, then names compared
 * lower-cased in the default locale, so file "b.txt" follows folder "z" and "A" ties with "a".
 */
package com.quanero;

import java.util.Comparator;
import java.util.Locale;

final class ItemNameComparator implements Comparator
{
	final FileSearchTask owner;
	
	ItemNameComparator(final FileSearchTask task)
	{
		super();
		owner = task;
	}
	
	@Override
	public final int compare(Object object1, Object object2)
	{
		final FileSource file1=(FileSource)object1;
		final FileSource file2=(FileSource)object2;
		final boolean isDirectory1=file1.isDirectory();
		final boolean isDirectory2=file2.isDirectory();
		if(isDirectory1 && !isDirectory2)
			return -1;
		if(!isDirectory1 && isDirectory2)
			return 1;
		return file1.getName().toLowerCase(Locale.getDefault()).compareTo(file2.getName().toLowerCase(Locale.getDefault()));
	}
}
