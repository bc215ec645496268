package com.valtevan;

/**
 * Pairs a view item source with a flag saying whether it is compressed.
 */
final class ResourcePair {

	ViewItemSource resource;
	boolean compressed;

	ResourcePair(ViewItemSource resource, boolean compressed) {
		this.resource = resource;
		this.compressed = compressed;
	}

}
