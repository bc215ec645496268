/*
 * Enum with two constants, DEG and RAD, declared in that order.
 */
package com.lansaro;

public enum AngleUnit
{
    DEG, RAD
}
