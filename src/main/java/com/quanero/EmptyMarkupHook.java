/*
 * LinkResolver with no members, used as MarkupProcessor's link resolver.
 */
package com.quanero;

public final class EmptyMarkupHook implements LinkResolver {
}
