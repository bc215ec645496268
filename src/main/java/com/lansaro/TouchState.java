/*
 * Three states; the reset runnables move only DEFAULT to NONE.
 */
package com.lansaro;

public enum TouchState
{
    DEFAULT, PRESSED, NONE
}
