package com.lansaro;

public final class ArrayPools {
	private static Object[] emptyPool;
	private static Object[] slots;
	private static final Object lock;
	private static char[] charBuffer;

	// Rounds the byte size up to the next power of two minus 12 bytes, expressed in 4-byte elements.
	public static int roundUpCapacity(int capacity) {
		// Example: capacity 5 is 20 bytes, which fits 32-12, so it returns 5. Capacity 6 is 24
		// bytes, which becomes 64-12=52, so it returns 13.
		int bytes = capacity * 4;
		for (int shift = 4; shift < 32; shift++) {
			if (bytes <= (1 << shift) - 12) {
				bytes = (1 << shift) - 12;
				break;
			}
		}
		return bytes / 4;
	}

	static {
		emptyPool = new Object[0];
		slots = new Object[73];
		lock = new Object();
		charBuffer = null;
	}
}
