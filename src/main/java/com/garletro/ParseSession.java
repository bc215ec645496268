package com.garletro;

/**
 * Each session starts with its own empty ElementMap as state.
 */
public final class ParseSession extends SessionBase {
	/** Estado da sessão. */
	private ElementMap state=new ElementMap();
}
