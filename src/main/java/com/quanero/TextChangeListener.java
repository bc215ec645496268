/*
 * Callback for an edit, given its start offset, removed text and inserted text.
 */
package com.quanero;

public interface TextChangeListener {

	public void onTextChanged(int start, String oldText,
			String newText);
}
