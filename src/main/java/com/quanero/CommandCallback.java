/*
 * Completion callback for edit commands: onComplete on success, onError with the failure.
 */
package com.quanero;

interface CommandCallback {
    void onComplete();

    void onError(Throwable error);
}
