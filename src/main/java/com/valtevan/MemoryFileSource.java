/*
 * Empty marker interface that declares no methods.
 */
package com.valtevan;

public interface MemoryFileSource {
}
