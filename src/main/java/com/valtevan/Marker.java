/*
 * Empty interface that declares no members, usable only as a type.
 */
package com.valtevan;

public interface Marker{
    }
