/*
 * Interface with no members; implementers gain only the type.
 */
package com.quanero;

public interface TokenMarker {
}
