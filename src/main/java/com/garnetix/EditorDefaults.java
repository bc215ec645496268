/*
 * Extension implementation with no members, assigned as EditorBuilder's default extension.
 */
package com.garnetix;

public final class EditorDefaults implements Extension {}
