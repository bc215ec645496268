package com.lansaro;

/**
 * Marker interface. It does not declare any methods.
 */
public interface Marker { }
