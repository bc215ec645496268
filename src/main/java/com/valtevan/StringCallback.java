/*
 * Callback interface receiving a single String through onResult.
 */
package com.valtevan;

public interface StringCallback {
    void onResult(String result);
}
