/*
 * Outcome of a save prompt as read by SaveDocumentsTask: continue saving, stop quietly, or stop
 * with an error.
 */
package com.valtevan;

public enum SaveState {
    FINISHED,
    CANCELED,
    ERROR
}
