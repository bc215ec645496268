package com.quanero;

/**
 * Holder of the recent_files database (hassbac), and the lock that a storage-access request
 * waits on (FileSaver.accessLock): cancelled is set when the user refuses access.
 */
public final class RecentStore {
    public EditCalcDbHelper database;
    public boolean cancelled;

    public RecentStore() {
    }

    public RecentStore(EditCalcDbHelper database) {
        this.database = database;
    }
}
