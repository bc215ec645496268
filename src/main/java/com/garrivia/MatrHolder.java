/*
 * Holds the matr instance given to its constructor, for ActivityHolder2.
 */
package com.garrivia;

final class MatrHolder implements ActivityHolder2 {
	final matr owner;
	
	MatrHolder(matr owner)
	{
		this.owner = owner;		
	}
}
