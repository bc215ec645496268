/*
 * Holds a single AlertDialog in a static field that the whole package shares.
 */
package com.lansaro;

import android.app.AlertDialog;

public final class DialogHolder
{

    static AlertDialog dialog;

    public DialogHolder()
    {
    }
}
