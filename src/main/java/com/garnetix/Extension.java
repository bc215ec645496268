/*
 * Marker interface with no methods; options hold one such value.
 */
package com.garnetix;

public interface Extension {
}
