/*
 * Single callback that reports whether the user confirmed, as a boolean.
 */
package com.garletro;

public interface ResultListener {
    void onResult(boolean confirmed);
}
