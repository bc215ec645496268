/*
 * Picks the ten best-scoring ids from a stream of offers; callers read keys and scores directly.
 */
package com.valtevan;

// Keeps the ten highest scores in ascending order; threshold is the lowest kept score
final class TopTracker {
    int[] keys = new int[10];
    int[] scores = new int[10];
    int threshold;

    /**
     * A score must beat threshold, so ties and, at first, scores of 0 or less are rejected. index
     * ends on the last slot with a lower score, entries up to it shift down one, and the lowest
     * drops out. With scores 10..100 and an offer of 45: index is 3, 10 drops out and 45 goes to
     * slot 3.
     */
    public final void offer(int id, int score) {
        if (score > this.threshold) {
            int index = -1;
            for (int scanIndex = 0; scanIndex < 10 && score > this.scores[scanIndex]; scanIndex++) {
                index++;
            }
            if (index >= 0) {
                for (int shiftIndex = 0; shiftIndex < index; shiftIndex++) {
                    this.keys[shiftIndex] = this.keys[shiftIndex + 1];
                    this.scores[shiftIndex] = this.scores[shiftIndex + 1];
                }
                this.keys[index] = id;
                this.scores[index] = score;
            }
            this.threshold = this.scores[0];
        }
    }
}
