package com.lansaro;

/** Callback to determine a result. */
public interface BooleanCallback {
	/**
	 * Callback to determine a result.
	 *
	 * @param argResult the result
	 */
	public void onResult(boolean argResult);
}
