/*
 * Abstract base for Callable tasks tied to a dialog; subclasses supply call(), and canProceed
 * reports whether that dialog holds id 100.
 */
package com.valritor.thermodroidfree;

import java.util.concurrent.Callable;

abstract class CalcTask implements Callable {
    final ThermodroidActivity activity;
    private VisElementDialog dialog;

    public CalcTask(ThermodroidActivity a, VisElementDialog d) {
        this.activity = a;
        this.dialog = d;
    }

    public final boolean canProceed() {
        return this.dialog.containsId(100);
    }
}
