/*
 * Keeps the ten largest values recorded, with their keys, in ascending order; maxValue mirrors
 * values[0], the smallest kept, so only larger values get in.
 */
package com.lansaro;

final class TopTenTracker {

	int[] keys = new int[10];
	int[] values = new int[10];
	int maxValue;

	public final void record(int key, int value) {
		int val;

		if (value > this.maxValue) {
			val = -1;

			// With 10 through 100 kept, 35 passes three values, so 10 is dropped, 20 and 30 shift
			// down, and 35 goes to index 2.
			for (int i = 0; i < 10 && value > this.values[i]; i++) {
				++val;
			}

			if (val >= 0) {
				for (int j = 0; j < val; j++) {
					this.keys[j] = this.keys[j + 1];
					this.values[j] = this.values[j + 1];
				}

				this.keys[val] = key;
				this.values[val] = value;
			}

			this.maxValue = this.values[0];
		}
	}
}
