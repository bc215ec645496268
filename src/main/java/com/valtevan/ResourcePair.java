package com.valtevan;

/**
 * Pairs a view item source with a flag saying whether it is used by default.
 */
final class ResourcePair {

	ViewItemSource resource;
	boolean enabledByDefault;

	ResourcePair(ViewItemSource resource, boolean enabledByDefault) {
		this.resource = resource;
		this.enabledByDefault = enabledByDefault;
	}

}
