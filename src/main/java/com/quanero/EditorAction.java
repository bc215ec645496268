/*
 * Empty interface with no methods; implementers carry only the type.
 */
package com.quanero;

public interface EditorAction {
}
