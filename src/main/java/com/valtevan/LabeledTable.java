/*
 * Plain holder that pairs a name with an int array, both stored as given.
 */
package com.valtevan;

final class LabeledTable {
	String name;
	int[] values;

	LabeledTable(String name, int[] values) {
		this.name = name;
		this.values = values;
	}
}
