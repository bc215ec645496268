package com.quanero;

/**
 * The default renderer.
 */
public class DefaultRenderer implements Renderer
{
}
