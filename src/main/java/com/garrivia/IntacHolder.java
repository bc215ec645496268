/*
 * Holds the intac instance given to its constructor, for ActivityHolder2.
 */
package com.garrivia;

final class IntacHolder implements ActivityHolder2 {
	final intac owner;
	
	IntacHolder(intac owner)
	{
		this.owner = owner;		
	}
}
