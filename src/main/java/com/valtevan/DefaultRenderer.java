package com.valtevan;

/**
 * The default renderer.
 */
public class DefaultRenderer implements Renderer {
}
