/*
 * Single-method callback that hands a Document to onResult.
 */
package com.valtevan;

public interface ResultCallback 
{
	void onResult(Document doc);
}
