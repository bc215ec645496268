/*
 * Callback run when EditorText sets or removes an underline span.
 */
package com.quanero;

public interface UnderlineListener {
	public void onUnderlineChanged();
}
