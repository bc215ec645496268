/*
 * Declares an empty interface with no methods.
 */
package com.garnetix;

public interface GraphRenderer {
}
