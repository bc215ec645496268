package com.quanero;

/**
 * Renderer held by the parser options.
 */
 public interface Renderer
{
 }
