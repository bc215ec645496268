package com.garnetix;

import android.app.AlertDialog;

/**
 * Holds a shared {@link AlertDialog}.
 */
public final class RateDialogHolder {
   /**
    * Static, so one dialog reference is shared across the process.
    */
   static       AlertDialog   dialog;
}
