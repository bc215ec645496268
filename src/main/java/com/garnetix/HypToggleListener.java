/*
 * Switches nineteen keypad buttons between two label sets when the hyp toggle changes. Checked
 * writes the alternate set and unchecked restores the standard set. Each button gets a tag and a
 * visible text, and KeypadFragment.showHelp later compares that text to pick a help message. The
 * listener writes straight into the fragment's button fields, so onCreateView must assign them
 * before attaching it.
 */
package com.garnetix;

import android.widget.CompoundButton;

/**
 * Keeps no state of its own; the checked flag alone decides which set is written, so repeated
 * calls with the same flag write the same labels again.
 */
final class HypToggleListener implements CompoundButton.OnCheckedChangeListener {
	final KeypadFragment fragment;
	HypToggleListener(KeypadFragment fragment){
		this.fragment=fragment;
	}

@Override
   public final void onCheckedChanged(CompoundButton toggleButton, boolean isChecked ) {
      // Tag and text usually match, but some texts are shortened to fit the key; for example cosh
      // gets tag "polyfit" with text "pfit", and showHelp tests the text "pfit", not the tag.
      if (isChecked){
    	  this.fragment.piButton.setTag("abs");
    	  this.fragment.piButton.setText("abs");
    	  this.fragment.sinhButton.setTag("pval");
    	  this.fragment.sinhButton.setText("pval");
    	  this.fragment.coshButton.setTag("polyfit");
    	  this.fragment.coshButton.setText("pfit");
    	  this.fragment.tanhButton.setTag("fit");
    	  this.fragment.tanhButton.setText("fit");
    	  this.fragment.sinButton.setTag("div");
    	  this.fragment.sinButton.setText("div");
    	  this.fragment.quadButton.setTag("subs");
    	  this.fragment.quadButton.setText("subs");
    	  this.fragment.interpButton.setTag("syms");
    	  this.fragment.interpButton.setText("syms");
    	  this.fragment.cosButton.setTag("plot");
    	  this.fragment.cosButton.setText("plot");
    	  this.fragment.tanButton.setTag("polar");
    	  this.fragment.tanButton.setText("polar");
    	  this.fragment.factorialButton.setTag("rat");
    	  this.fragment.factorialButton.setText("rat");
    	  this.fragment.asinButton.setTag("eig");
    	  this.fragment.asinButton.setText("eig");
    	  this.fragment.acosButton.setTag("det");
    	  this.fragment.acosButton.setText("det");
    	  this.fragment.atanButton.setTag("inv");
    	  this.fragment.atanButton.setText("inv");
    	  this.fragment.expButton.setTag("gcd");
    	  this.fragment.expButton.setText("gcd");
    	  this.fragment.rootsButton.setTag("roots");
    	  this.fragment.rootsButton.setText("roots");
    	  // Tag "linsolve" with text "linso"; showHelp tests for "solve", so this state falls to
    	  // its else branch and gets the linsolve help.
    	  this.fragment.linSolveButton.setTag("linsolve");
    	  this.fragment.linSolveButton.setText("linso");
    	  this.fragment.rootButton.setTag("mean");
    	  this.fragment.rootButton.setText("mean");
    	  this.fragment.lnButton.setTag("sum");
    	  this.fragment.lnButton.setText("sum");
    	  this.fragment.logButton.setTag("poly");
    	  this.fragment.logButton.setText("poly");
      }else{
    	  this.fragment.piButton.setTag("pi");
    	  this.fragment.piButton.setText("pi");
    	  this.fragment.sinhButton.setTag("sinh");
    	  this.fragment.sinhButton.setText("sinh");
    	  this.fragment.coshButton.setTag("cosh");
    	  this.fragment.coshButton.setText("cosh");
    	  this.fragment.tanhButton.setTag("tanh");
    	  this.fragment.tanhButton.setText("tanh");
    	  this.fragment.sinButton.setTag("sin");
    	  this.fragment.sinButton.setText("sin");
    	  this.fragment.quadButton.setTag("quad");
    	  this.fragment.quadButton.setText("quad");
    	  this.fragment.interpButton.setTag("inter");
    	  this.fragment.interpButton.setText("inter");
    	  this.fragment.cosButton.setTag("cos");
    	  this.fragment.cosButton.setText("cos");
    	  this.fragment.tanButton.setTag("tan");
    	  this.fragment.tanButton.setText("tan");
    	  this.fragment.factorialButton.setTag("factorial");
    	  this.fragment.factorialButton.setText("factorial");
    	  this.fragment.asinButton.setTag("asin");
    	  this.fragment.asinButton.setText("asin");
    	  this.fragment.acosButton.setTag("acos");
    	  this.fragment.acosButton.setText("acos");
    	  this.fragment.atanButton.setTag("atan");
    	  this.fragment.atanButton.setText("atan");
    	  this.fragment.expButton.setTag("exp");
    	  this.fragment.expButton.setText("exp");
    	  // The roots button reads "diff" in the standard set and "roots" in the alternate one,
    	  // and showHelp keys on "diff" to match.
    	  this.fragment.rootsButton.setTag("diff");
    	  this.fragment.rootsButton.setText("diff");
    	  this.fragment.linSolveButton.setTag("solve");
    	  this.fragment.linSolveButton.setText("solve");
    	  // The standard label is the √ character; showHelp gives the square-root help for any
    	  // text other than "mean".
    	  this.fragment.rootButton.setTag("√");
    	  this.fragment.rootButton.setText("√");
    	  this.fragment.lnButton.setTag("log");
    	  this.fragment.lnButton.setText("log");
    	  this.fragment.logButton.setTag("log10");
    	  this.fragment.logButton.setText("log10");
      }
   }
}
