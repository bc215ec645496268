/*
 * Mutable holder for one on/off flag, which starts off.
 */
package com.valtevan;

public final class ToggleState {
    public boolean enabled = false;
}
