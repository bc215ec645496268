/*
 * Computes sqrt(x*x + y*y) by dividing by the larger magnitude first, so the squared ratio never
 * exceeds 1; both zero gives 0.
 */
package com.garrivia;

public final class MathUtil
{

    public static double hypot(double x, double y)
    {
        double r = 0.0D;
        if (Math.abs(x) > Math.abs(y))
        {
            r = y / x;
            r = Math.abs(x) * Math.sqrt(1.0D + r * r);
        } else
        if (y != 0.0D)
        {
            r = x / y;
            r = Math.abs(y) * Math.sqrt(1.0D + r * r);
        }
        return r;
    }
}
