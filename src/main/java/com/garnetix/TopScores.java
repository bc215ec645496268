package com.garnetix;

/**
 * List of 10 elements that are to contain top scores.
 */
final class TopScores {
	int[] ids = new int[10];
	int[] scores = new int[10];
	/** least score on the list */
	int minScore;

	/**
	 * Attempts to insert a new element to the top score list. If the score is
	 * not higher than the last place, nothing happens.
	 */
	public final void add(int id, int score) {
		// hard-coded length of top score list
		if (score > minScore) {
			// The arrays are parallel and ascending, with the lowest at index 0; rank becomes the
			// highest place the new score beats.
			int rank = -1;
			for (int place = 0; place < 10; place++) {
				if (score > scores[place]) {
					rank++;
				} else {
					// score is under current record in this place
					break;
				}
			}
			// ids and scores below this rank are shifted by one place
			if (rank >= 0) {
				// Shifting the lower entries down drops the old lowest. Beating three places puts
				// the score at index 2.
				for (int place = 0; place < rank; place++) {
					ids[place] = ids[place + 1];
					scores[place] = scores[place + 1];
				}
				ids[rank] = id;
				scores[rank] = score;
			}
			// the lowest score is kept first
			minScore = scores[0];
		}
	}
}
