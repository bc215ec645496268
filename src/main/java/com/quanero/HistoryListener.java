package com.quanero;

/**
 * Host of the history list: an entry was picked, or the history was cleared.
 */
public interface HistoryListener {
    void onHistoryPicked(String text);

    void onHistoryReset();
}
