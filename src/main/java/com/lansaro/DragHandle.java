/*
 * Names the selection handle dragged last; SelectionTouchListener stores LEFT or RIGHT after it
 * moves a handle.
 */
package com.lansaro;

enum DragHandle {
    LEFT,
    RIGHT,
    NONE
}
