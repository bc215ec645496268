package com.garnetix;

/**
 * Marker interface.
 */
public interface FileMarker {

}
