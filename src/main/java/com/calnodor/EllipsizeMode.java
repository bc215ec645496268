/*
 * Declares four fixed constants, START, MIDDLE, END and MARQUEE, with no behavior.
 */
package com.calnodor;

public enum EllipsizeMode {
    START, MIDDLE, END, MARQUEE
}
