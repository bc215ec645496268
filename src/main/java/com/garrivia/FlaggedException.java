/*
 * Unchecked exception whose constructor reports its message through BuiltinFunction.report unless
 * the flag is true.
 */
package com.garrivia;

public final class FlaggedException extends RuntimeException {
    public FlaggedException(String str, boolean flag) {
        super();
        if (!flag) {
            BuiltinFunction.report(str);
        }
    }
}
