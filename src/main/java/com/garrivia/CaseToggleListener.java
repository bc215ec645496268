/*
 * Flips the shared CalculatorKeypad.dragging flag on each click. It then re-applies the parent
 * molc's layout for the current orientation and labels caseButton "AB" when the flag is now set,
 * or "ab" when it is cleared.
 */
package com.garrivia;

import android.view.View;

import app.calc.CalculatorKeypad;

final class CaseToggleListener
implements View.OnClickListener {
    final molc parent;

    CaseToggleListener(molc parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        CalculatorKeypad.dragging = !CalculatorKeypad.dragging;
        this.parent.applyOrientation(this.parent.getResources().getConfiguration().orientation);
        if (CalculatorKeypad.dragging) {
        	this.parent.caseButton.setText((CharSequence)"AB");
            return;
        }
        this.parent.caseButton.setText((CharSequence)"ab");
    }
}
