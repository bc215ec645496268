/*
 * Adds nothing to IcsMenuImpl, so items are always shown as actions.
 */
package com.quanero;

final class HoneycombMenuImpl extends IcsMenuImpl {
    HoneycombMenuImpl() {
    }
}
