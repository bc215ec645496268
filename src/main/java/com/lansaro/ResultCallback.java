/*
 * Callback interface that receives a Document through its single handle method.
 */
package com.lansaro;

public interface ResultCallback {
	void handle(Document document);
}
