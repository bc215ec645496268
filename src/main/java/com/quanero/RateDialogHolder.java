/*
 * Holds one shared AlertDialog reference in a static field.
 */
package com.quanero;

import android.app.AlertDialog;

public final class RateDialogHolder {
    static AlertDialog dialog;
}
