package com.garletro;

import java.util.HashMap;
import java.util.Map;

/**
 * Mapa de valores usado por {@link ParseSession}.
 */
public final class ElementMap {
	/**
	 * Untyped HashMap: keys and values are Objects, in no order.
	 */
	Map values=new HashMap();
}
