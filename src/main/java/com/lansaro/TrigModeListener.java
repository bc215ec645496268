/*
 * Swaps the function labels of the advanced keypad when its toggle changes: checked installs one
 * set of names, unchecked the other. Each button gets both a tag and visible text, mostly
 * identical; cosh (tag "polyfit", text "pfit") and linSolve (tag "linsolve", text "linso") differ.
 * showHelp in KeypadFragment compares the text, so label strings here must match its comparisons.
 */
package com.lansaro;

import android.widget.CompoundButton;

final class TrigModeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The fragment whose button fields are rewritten; all nineteen must already be assigned by its
     * onCreateView, which attaches this listener only after capturing them.
     */
    final KeypadFragment owner;

TrigModeListener(final KeypadFragment ownerInstance) {
    this.owner = ownerInstance;
}

@Override
public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
    // The checked state installs the alternate names, e.g. pi becomes "abs" and √ becomes "mean".
    if(isChecked) {
    this.owner.piButton.setTag("abs");
    this.owner.piButton.setText("abs");
    this.owner.sinhButton.setTag("pval");
    this.owner.sinhButton.setText("pval");
    this.owner.coshButton.setTag("polyfit");
    this.owner.coshButton.setText("pfit");
    this.owner.tanhButton.setTag("fit");
    this.owner.tanhButton.setText("fit");
    this.owner.sinButton.setTag("div");
    this.owner.sinButton.setText("div");
    this.owner.quadButton.setTag("subs");
    this.owner.quadButton.setText("subs");
    this.owner.interpButton.setTag("syms");
    this.owner.interpButton.setText("syms");
    this.owner.cosButton.setTag("plot");
    this.owner.cosButton.setText("plot");
    this.owner.tanButton.setTag("polar");
    this.owner.tanButton.setText("polar");
    this.owner.factorialButton.setTag("rat");
    this.owner.factorialButton.setText("rat");
    this.owner.asinButton.setTag("eig");
    this.owner.asinButton.setText("eig");
    this.owner.acosButton.setTag("det");
    this.owner.acosButton.setText("det");
    this.owner.atanButton.setTag("inv");
    this.owner.atanButton.setText("inv");
    this.owner.expButton.setTag("gcd");
    this.owner.expButton.setText("gcd");
    this.owner.rootsButton.setTag("roots");
    this.owner.rootsButton.setText("roots");
    this.owner.linSolveButton.setTag("linsolve");
    this.owner.linSolveButton.setText("linso");
    this.owner.rootButton.setTag("mean");
    this.owner.rootButton.setText("mean");
    this.owner.lnButton.setTag("sum");
    this.owner.lnButton.setText("sum");
    this.owner.logButton.setTag("poly");
    this.owner.logButton.setText("poly");

    } else {
    // Unchecked restores the names that showHelp treats as its fallback branch, except roots
    // ("diff") and linSolve ("solve"), whose matched strings are these unchecked labels.
    this.owner.piButton.setTag("pi");
    this.owner.piButton.setText("pi");
    this.owner.sinhButton.setTag("sinh");
    this.owner.sinhButton.setText("sinh");
    this.owner.coshButton.setTag("cosh");
    this.owner.coshButton.setText("cosh");
    this.owner.tanhButton.setTag("tanh");
    this.owner.tanhButton.setText("tanh");
    this.owner.sinButton.setTag("sin");
    this.owner.sinButton.setText("sin");
    this.owner.quadButton.setTag("quad");
    this.owner.quadButton.setText("quad");
    this.owner.interpButton.setTag("inter");
    this.owner.interpButton.setText("inter");
    this.owner.cosButton.setTag("cos");
    this.owner.cosButton.setText("cos");
    this.owner.tanButton.setTag("tan");
    this.owner.tanButton.setText("tan");
    this.owner.factorialButton.setTag("factorial");
    this.owner.factorialButton.setText("factorial");
    this.owner.asinButton.setTag("asin");
    this.owner.asinButton.setText("asin");
    this.owner.acosButton.setTag("acos");
    this.owner.acosButton.setText("acos");
    this.owner.atanButton.setTag("atan");
    this.owner.atanButton.setText("atan");
    this.owner.expButton.setTag("exp");
    this.owner.expButton.setText("exp");
    this.owner.rootsButton.setTag("diff");
    this.owner.rootsButton.setText("diff");
    this.owner.linSolveButton.setTag("solve");
    this.owner.linSolveButton.setText("solve");
    this.owner.rootButton.setTag("√");
    this.owner.rootButton.setText("√");
    this.owner.lnButton.setTag("log");
    this.owner.lnButton.setText("log");
    this.owner.logButton.setTag("log10");
    this.owner.logButton.setText("log10");

    }
}
}
