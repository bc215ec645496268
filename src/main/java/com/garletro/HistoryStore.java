package com.garletro;

/**
 * Holder of the database whose recent_files table lists the opened files (hassbac, the
 * recent-files panel).
 */
public final class HistoryStore {
    public final EditCalcDatabaseHelper dbHelper;

    public HistoryStore(EditCalcDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }
}
