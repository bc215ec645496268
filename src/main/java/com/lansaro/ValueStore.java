/*
 * Holds one untyped HashMap of entries, created empty with each instance.
 */
package com.lansaro;

import java.util.HashMap;
import java.util.Map;

public final class ValueStore {
    Map entries = new HashMap<>();
}
