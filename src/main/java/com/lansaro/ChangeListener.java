package com.lansaro;

/** Listener for changes. */
public interface ChangeListener {
	/** Callback for change events. */
	public void onChanged();
}
