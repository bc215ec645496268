/*
 * Which selection end was dragged last; SelectionGestureListener stores it in dragState.
 */
package com.valtevan;

enum SelectionSide {
    LEFT,
    RIGHT,
    NONE
}
