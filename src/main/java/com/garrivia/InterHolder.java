/*
 * Holds the inter instance given to its constructor, for ActivityHolder2.
 */
package com.garrivia;

final class InterHolder implements ActivityHolder2 {
	final inter owner;
	
	InterHolder(inter owner)
	{
		this.owner = owner;		
	}
}
