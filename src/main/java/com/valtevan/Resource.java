/*
 * Holds one named resource taken from a TextBuffer, either as a byte array with a length or as a
 * stream. Resources are sorted by their order number.
 */
package com.valtevan;

import java.io.InputStream;

public final class Resource implements Comparable {

	String name;
	String location;
	private byte[] data = null;
	private int size;
	private InputStream stream = null;
	private int order;

	Resource(TextBuffer resource, int order,
			 String name, String location) {
		this.order = order;
		// The bytes and size are taken only when the buffer has no stream; stream is assigned
		// either way, so it is null exactly when the byte form is used.
		if (resource.stream == null) {
			data = resource.source;
			size = resource.sourceLength;
		}
		stream = resource.stream;
		this.name = name;
		this.location = location;
	}

	Resource(TextBuffer resource, ViewItemSource item, int order) {
		this.order = order;
		if (resource.stream == null) {
			data = resource.source;
			size = resource.sourceLength;
		}
		stream = resource.stream;
		name = item.getLabel();
		location = item.getSubtitle();
	}

	@Override
	public final int compareTo(Object other) {
		Resource otherResource = (Resource) other;
		int result = 0;
		if (order > otherResource.order) {
			result = 1;
		} else if (order < otherResource.order) {
			result = -1;
		}
		return result;
	}
}
