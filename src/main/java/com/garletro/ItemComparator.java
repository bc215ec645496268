/*
 * Orders file entries with every directory before every file, and within each group by name
 * lowercased in the default locale. For example, folder "src" precedes file "A.txt", and "apple"
 * precedes "Banana".
 */
package com.garletro;

import java.util.Comparator;
import java.util.Locale;

final class ItemComparator implements Comparator<Object> {
	final ListLoadTask listLoad;

	ItemComparator(ListLoadTask listLoad) {
		this.listLoad = listLoad;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		FileEntry f1 = (FileEntry) lhs;
		FileEntry f2 = (FileEntry) rhs;

		boolean d1 = f1.isDirectory();
		boolean d2 = f2.isDirectory();
		if ((d1) && (!d2))
			return -1;
		if ((!d1) && (d2)) {
			return 1;
		}
		String s1 = f1.getName().toLowerCase(Locale.getDefault());
		String s2 = f2.getName().toLowerCase(Locale.getDefault());
		return s1.compareTo(s2);
	}
}
