package com.garletro;

import android.app.AlertDialog;

/**
 * The rate-us prompt last shown (CalculatorFragment).
 */
final class RatePrompt {
    static AlertDialog dialog;
}
