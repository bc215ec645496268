package com.valtevan;

/**
 * The interface for renderers.
 */
public interface Renderer {
}
