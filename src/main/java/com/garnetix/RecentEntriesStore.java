package com.garnetix;

/**
 * Holder of the recent_files database (hassbac records each opened file in it).
 */
public final class RecentEntriesStore {
    public EditCalcDatabaseHelper database;

    public RecentEntriesStore(EditCalcDatabaseHelper database) {
        this.database = database;
    }
}
