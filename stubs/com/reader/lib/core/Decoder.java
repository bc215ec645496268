package com.reader.lib.core;

/**
 * Stand-in for the outside reader that the file load tasks use for a document the content
 * resolver cannot read (no registry serves it). It is never available here, so the tasks read
 * every document through the content resolver.
 */
public final class Decoder {
	private Decoder() {
	}

	public static boolean isAvailable() {
		return false;
	}

	public static DecoderStream open(String path) {
		throw new UnsupportedOperationException("no reader for " + path);
	}

	public static void release() {
	}
}
