/*
 * Names the selection handle a touch grabbed, or NONE when no handle is grabbed.
 */
package com.valtevan;

enum DragHandle {
    LEFT,
    CENTER,
    RIGHT,
    NONE
}
