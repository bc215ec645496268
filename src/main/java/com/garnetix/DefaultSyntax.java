/*
 * The default Syntax implementation, which adds no members of its own.
 */
package com.garnetix;

public class DefaultSyntax implements Syntax {
}
