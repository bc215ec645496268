/*
 * Holds a float 3-vector whose constructor turns a positive or negative infinite component into
 * +500 or -500 and leaves finite and NaN values alone. add, subtract and cross build their results
 * through that constructor, so infinite results are clamped the same way, and hasNaN lets callers
 * find NaN.
 */
package com.Gardarix;

import java.io.Serializable;

public final class Vector3 implements Serializable {
    public float x, y, z;
    
    public Vector3(float xx, float yy, float zz) {
        // infinite components are clamped to +/-500
        if (xx == +Float.POSITIVE_INFINITY)
            xx = +500.0F;
        if (xx == -Float.POSITIVE_INFINITY)
            xx = -500.0F;
        if (yy == +Float.POSITIVE_INFINITY)
            yy = +500.0F;
        if (yy == -Float.POSITIVE_INFINITY)
            yy = -500.0F;
        if (zz == +Float.POSITIVE_INFINITY)
            zz = +500.0F;
        if (zz == -Float.POSITIVE_INFINITY)
            zz = -500.0F;
        this.x = xx;
        this.y = yy;
        this.z = zz;
    }

    public static Vector3 add(Vector3 u, Vector3 v) { return new Vector3(u.x+v.x, u.y+v.y, u.z+v.z); }
    public static Vector3 subtract(Vector3 u, Vector3 v) { return new Vector3(u.x-v.x, u.y-v.y, u.z-v.z); }
    /**
     * Right-handed cross product; for example (1,0,0) × (0,1,0) gives (0,0,1).
     */
    public static Vector3 cross(Vector3 u, Vector3 v) { return new Vector3(u.y*v.z-u.z*v.y, u.z*v.x-u.x*v.z, u.x*v.y-u.y*v.x); }
    
    public final boolean hasNaN() { return Float.isNaN(x) || Float.isNaN(y) || Float.isNaN(z); }
}
