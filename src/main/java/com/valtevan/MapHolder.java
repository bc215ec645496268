/*
 * Holds one HashMap-backed entries map that code in the package can reach.
 */
package com.valtevan;

import java.util.HashMap;
import java.util.Map;

public final class MapHolder {
    Map entries = new HashMap();
}
