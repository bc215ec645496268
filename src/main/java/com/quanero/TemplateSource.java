/*
 * Marker interface with no members, so implementing it adds no methods.
 */
package com.quanero;

public interface TemplateSource {
}
