/*
 * Two angle units, degrees and radians, as enum constants.
 */
package com.quanero;

public enum AngleUnit {
    DEG, RAD;
}
