/*
 * Wraps one mutable int offset; findAll stores a colour value in it rather than a text offset.
 */
package com.garletro;

public final class Position {
	public int offset;

	public Position(int offset) {
		this.offset = offset;
	}
}
