/*
 * Declares two constants, DEG and RAD, with no fields or methods.
 */
package com.garletro;

public enum AngleMode {
    DEG,
    RAD
}
