/*
 * One-method callback reporting whether an operation succeeded.
 */
package com.quanero;

public interface ResultCallback {
    void onResult(boolean isResultSuccessful);
}
