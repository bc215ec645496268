/*
 * Checked exception whose constructor reports its message unless Interpreter2.suspended is set.
 */
package com.garrivia;

import app.calc.Interpreter2;

public final class ReportedException extends Exception {
    public ReportedException(String str) {
        super();
        if (!Interpreter2.suspended) {
            BuiltinFunction.report(str);
        }
    }
}
