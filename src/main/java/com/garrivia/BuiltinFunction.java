package com.garrivia;

/**
 * Operation under the name some builtins extend (same class: the statics and pops are
 * Operation's).
 */
public abstract class BuiltinFunction extends Operation {

	/** Written by the eval tasks before a run, like Operation's line statics. */
	public static int errorCode;
}
