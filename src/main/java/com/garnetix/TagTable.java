/*
 * Wraps one untyped map of entries, which is empty after construction.
 */
package com.garnetix;

import java.util.HashMap;
import java.util.Map;

public final class TagTable {
	Map entries;
	
	public TagTable() {
		entries = new HashMap();
	}
	
	
}
