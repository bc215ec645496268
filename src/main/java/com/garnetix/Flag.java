/*
 * Declares an interface with no members to implement.
 */
package com.garnetix;

public interface Flag {
}
