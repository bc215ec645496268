/*
 * Holds the Context given to the constructor, plus a HashMap field the constructor does not set.
 */
package com.selravo.ptable.ey.cache;

import android.content.Context;

import java.util.HashMap;

public final class ContextCache {
	
	public Context context;
	public HashMap entries;
	
	public ContextCache(Context aContext) {		
		this.context = aContext;
	}
}
