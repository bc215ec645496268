/*
 * Handle a touch landed on, set by hitTest and read by onScroll.
 */
package com.quanero;

enum DragMode {
    LEFT,
    CENTER,
    RIGHT,
    NONE
}
