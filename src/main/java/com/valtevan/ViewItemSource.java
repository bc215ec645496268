/*
 * Abstract source with a label and a match against a TextBuffer. Its subtitle defaults to null.
 */
package com.valtevan;

abstract class ViewItemSource {
	abstract String getLabel();

	abstract Resource match(TextBuffer data);

	public String getSubtitle() {
		return null;
	}
}
