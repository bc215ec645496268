/*
 * Keeps up to ten keys with the highest scores offered, sorted ascending by score, with slot 0 the
 * lowest.
 */
package com.quanero;

final class TopScores
{
	int minScore;
	int[] keys = new int[10];
	int[] scores = new int[10];

	public final void offer(int key, int score)
	{
		if(score > minScore) {
			int pos = -1;

			for(int i = 0; i < 10; i++) {
				if(score <= scores[i]) {
					break;
				}
				pos++;
			}

			if(pos >= 0) {
				// shift lower entries down to make room at pos
				for(int i = 0; i < pos; i++) {
					keys[i] = keys[i + 1];
					scores[i] = scores[i + 1];
				}

				keys[pos] = key;
				scores[pos] = score;
			}

			// A new score must strictly exceed this to enter; ties with the lowest kept score are
			// dropped.
			minScore = scores[0];
		}
	}
}
