/*
 * Per-parse state built from MarkdownOptions. It copies two option flags into mutable fields and
 * indexes the options' extensions by name for lookup.
 */
package com.garnetix;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ParserState {
	
	final HashMap references = new HashMap();
	
	private final MarkdownOptions options;

	public boolean preserveSpace = false;

	public boolean strictLinks = false;
	
	/**
	 * @see NamedElement
	 */
	private Map extensionsByName = new HashMap();

	public ParserState(MarkdownOptions options) {
		this.options = options;
		
		this.preserveSpace = options.strictLinks;
		this.strictLinks = options.smartQuotes;

		// Each extension is cast to NamedElement. A later extension with an equal name replaces an
		// earlier one in the map.
		Iterator iter = options.extensions.iterator();
		while (iter.hasNext()) {
			NamedElement extension = (NamedElement) iter.next();
			extensionsByName.put(extension.getName(), extension);
		}
	}
    

}
