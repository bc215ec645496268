/*
 * Holds an untyped entries map, an empty HashMap at construction.
 */
package com.quanero;

import java.util.HashMap;
import java.util.Map;

public final class EntityRegistry {
    Map entries;

    public EntityRegistry() {
        this.entries = new HashMap();
    }
}
