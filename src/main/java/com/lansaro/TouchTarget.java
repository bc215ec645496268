/*
 * Which part of the selection a touch started on; SelectionTouchListener stores it in onDown and
 * branches on it in onScroll.
 */
package com.lansaro;

enum TouchTarget {
    LEFT,
    CENTER,
    RIGHT,
    NONE
}
