/*
 * Callback with no arguments, fired when an underline span is set or removed.
 */
package com.valtevan;

public interface UnderlineListener {
    void onUnderlineChanged();
}
