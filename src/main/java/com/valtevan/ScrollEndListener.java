/*
 * Callback that TouchInterceptScrollView invokes from onScrollChanged when its width condition
 * holds.
 */
package com.valtevan;

public interface ScrollEndListener {
    void onScrollEnd();
}
