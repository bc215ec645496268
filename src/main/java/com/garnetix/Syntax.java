package com.garnetix;

/**
 * Implemented by {@link DefaultSyntax}.
 */
public interface Syntax {

}
