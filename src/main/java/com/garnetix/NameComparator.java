/*
 * Sorts FileNodes with directories before files, then by name compared after lowercasing in the
 * default locale. For example, folder "b" comes before file "A", and files "a.txt" and "B.txt"
 * sort as "a.txt" then "B.txt".
 */
package com.garnetix;

import java.util.Comparator;
import java.util.Locale;

//-------------------------------------------------------------------------------------------------
final class NameComparator implements Comparator<FileNode>
{
	//---------------------------------------------------------------------------------------------
	final /* package */ ListLoadTask owner;

	//---------------------------------------------------------------------------------------------
	/* package */ NameComparator(final ListLoadTask owner)
	{
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final int compare(final FileNode lhs, final FileNode rhs)
	{
		int returnValue;

		final boolean lhsIsFolder = lhs.isDirectory();
		final boolean rhsIsFolder = rhs.isDirectory();

		// If exactly one side is a directory, that side sorts first no matter what its name is.
		if(lhsIsFolder && !rhsIsFolder)
			returnValue = -1;
		else if(!lhsIsFolder && rhsIsFolder)
			returnValue = 1;
		else returnValue =
			lhs.getName().toLowerCase(Locale.getDefault())
			.compareTo(rhs.getName().toLowerCase(Locale.getDefault()));

		return returnValue;
	}
}
