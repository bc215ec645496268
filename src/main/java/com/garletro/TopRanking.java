package com.garletro;

/// Keeps the ten highest-scoring ids
final class TopRanking {

    /**
     * The lowest kept score, copied from similarities[0]. It starts at 0, so only positive scores
     * are ever kept.
     */
    int best;
    int[] ids;
    int[] similarities;


    /// Constructors
    TopRanking() {
        // Scores are kept in ascending order, so index 0 holds the one dropped next.
        this.ids = new int[10];
        this.similarities = new int[10];
    }


    /// Adds an id with its score to this ranking
    public final void insert(int id, int similarity) {
        // Higher than the lowest kept score?
        if (similarity > best) {
            // Find the position on the highest scores this id deserves
            int insertionPoint = -1;
            // Ends at the number of kept scores below this one, minus one. Equal scores stop the
            // count, so a tie goes below the existing entry.
            for (int i = 0; i < 10 && similarity > similarities[i]; i++) {
                insertionPoint++;
            }

            // Shift the previous entries one score down
            if (insertionPoint >= 0) {
                // Shifting toward index 0 discards the old lowest entry.
                for (int i = 0; i < insertionPoint; i++) {
                    ids[i] = ids[i + 1];
                    similarities[i] = similarities[i + 1];
                }
                ids[insertionPoint] = id;
                similarities[insertionPoint] = similarity;
            }
            best = similarities[0];
        }
    }
}
