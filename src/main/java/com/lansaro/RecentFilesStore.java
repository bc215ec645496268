package com.lansaro;

/**
 * Holder of the database whose recent_files table hassbac reads and writes (recordRecentFile).
 */
public final class RecentFilesStore {
    public final EditCalcDatabaseHelper dbHelper;

    public RecentFilesStore(EditCalcDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }
}
