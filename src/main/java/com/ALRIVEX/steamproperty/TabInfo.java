/*
 * Holds the fragment class for one tab; args is always null.
 */
package com.ALRIVEX.steamproperty;

import android.os.Bundle;

final class TabInfo {
    final Class clazz;
    final Bundle args;

    TabInfo(Class clazz) {
        this.clazz = clazz;
        args = null;
    }
}
