/*
 * Receives the outcome of an asynchronous text action, either success or the error that stopped
 * it.
 */
package com.garletro;

interface CompletionCallback {
    void onError(Throwable error);

    void onSuccess();
}
