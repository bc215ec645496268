/*
 * Syntax implementation whose only state is a newly created, empty TagTable.
 */
package com.garnetix;

public final class EditorHost implements Syntax {
	private TagTable state;
	
	public EditorHost() {
		state = new TagTable();
	}
}
