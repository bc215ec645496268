/*
 * Outcome of an edit: onSuccess, or onError with the failure, which may be null.
 */
package com.lansaro;

interface EditCallback
{
	void onSuccess();
	
	void onError(Throwable error);
}
