/*
 * Which selection handle onScroll last moved, stored in draggingHandle.
 */
package com.quanero;

enum SelectedHandle {
    LEFT,
    RIGHT,
    NONE
}
