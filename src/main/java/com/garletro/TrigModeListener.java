/*
 * Relabels the advanced keypad's dual-purpose keys when the hyperbolic toggle changes. Checked
 * shows one set of functions (abs, pval, div, eig, mean and others), and unchecked restores the
 * other set (pi, sinh, sin, asin, √ and others). Each key gets both a tag and a text, which match
 * except where the text is shortened. KeypadFragment.showHelp compares the text to pick its help,
 * so the labels here must stay in step with its string checks.
 */
package com.garletro;

import android.widget.CompoundButton;

final class TrigModeListener implements
    CompoundButton.OnCheckedChangeListener {
    /**
     * The nineteen keys rewritten below are all reached through this fragment, whose fields are
     * assigned before this listener is attached.
     */
    TrigModeListener(KeypadFragment keypadfragment) {
      this.fragment = keypadfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
      // flag is the toggle's new checked state; both branches set every key, so each state fully
      // replaces the other's labels.
      if (flag) {
    	this.fragment.btnPi.setTag("abs");
    	this.fragment.btnPi.setText("abs");
        this.fragment.btnSinH.setTag("pval");
        this.fragment.btnSinH.setText("pval");
        // Tag and text differ here: the tag keeps the full name "polyfit", while the shorter text
        // "pfit" is what showHelp tests for.
        this.fragment.btnCosH.setTag("polyfit");
        this.fragment.btnCosH.setText("pfit");
        this.fragment.btnTanH.setTag("fit");
        this.fragment.btnTanH.setText("fit");
        this.fragment.btnSin.setTag("div");
        this.fragment.btnSin.setText("div");
        this.fragment.btnQuad.setTag("subs");
        this.fragment.btnQuad.setText("subs");
        this.fragment.btnInterp.setTag("syms");
        this.fragment.btnInterp.setText("syms");
        this.fragment.btnCos.setTag("plot");
        this.fragment.btnCos.setText("plot");
        this.fragment.btnTan.setTag("polar");
        this.fragment.btnTan.setText("polar");
        this.fragment.btnFactorial.setTag("rat");
        this.fragment.btnFactorial.setText("rat");
        this.fragment.btnAsin.setTag("eig");
        this.fragment.btnAsin.setText("eig");
        this.fragment.btnAcos.setTag("det");
        this.fragment.btnAcos.setText("det");
        this.fragment.btnAtan.setTag("inv");
        this.fragment.btnAtan.setText("inv");
        this.fragment.btnExp.setTag("gcd");
        this.fragment.btnExp.setText("gcd");
        // In this state the label is "roots", so showHelp's test for "diff" fails and it gives the
        // roots help.
        this.fragment.btnRoots.setTag("roots");
        this.fragment.btnRoots.setText("roots");
        // The text is cut to "linso" while the tag keeps "linsolve"; showHelp's "solve" test fails
        // on the text and falls through to the linsolve help.
        this.fragment.btnLinSolve.setTag("linsolve");
        this.fragment.btnLinSolve.setText("linso");
        this.fragment.btnRoot.setTag("mean");
        this.fragment.btnRoot.setText("mean");
        this.fragment.btnLn.setTag("sum");
        this.fragment.btnLn.setText("sum");
        this.fragment.btnLog.setTag("poly");
        this.fragment.btnLog.setText("poly");
        
      } // end if
      else {
    	// Restores the labels of the unchecked state; btnRoot gets the √ sign as both tag and
    	// text, which showHelp's "mean" test sends to the sqrt help.
    	this.fragment.btnPi.setTag("pi");
    	this.fragment.btnPi.setText("pi");
        this.fragment.btnSinH.setTag("sinh");
        this.fragment.btnSinH.setText("sinh");
        this.fragment.btnCosH.setTag("cosh");
        this.fragment.btnCosH.setText("cosh");
        this.fragment.btnTanH.setTag("tanh");
        this.fragment.btnTanH.setText("tanh");
        this.fragment.btnSin.setTag("sin");
        this.fragment.btnSin.setText("sin");
        this.fragment.btnQuad.setTag("quad");
        this.fragment.btnQuad.setText("quad");
        this.fragment.btnInterp.setTag("inter");
        this.fragment.btnInterp.setText("inter");
        this.fragment.btnCos.setTag("cos");
        this.fragment.btnCos.setText("cos");
        this.fragment.btnTan.setTag("tan");
        this.fragment.btnTan.setText("tan");
        this.fragment.btnFactorial.setTag("factorial");
        this.fragment.btnFactorial.setText("factorial");
        this.fragment.btnAsin.setTag("asin");
        this.fragment.btnAsin.setText("asin");
        this.fragment.btnAcos.setTag("acos");
        this.fragment.btnAcos.setText("acos");
        this.fragment.btnAtan.setTag("atan");
        this.fragment.btnAtan.setText("atan");
        this.fragment.btnExp.setTag("exp");
        this.fragment.btnExp.setText("exp");
        // Unchecked, this key reads "diff", which is the label showHelp maps to the diff help.
        this.fragment.btnRoots.setTag("diff");
        this.fragment.btnRoots.setText("diff");
        this.fragment.btnLinSolve.setTag("solve");
        this.fragment.btnLinSolve.setText("solve");
        this.fragment.btnRoot.setTag("√");
        this.fragment.btnRoot.setText("√");
        this.fragment.btnLn.setTag("log");
        this.fragment.btnLn.setText("log");
        this.fragment.btnLog.setTag("log10");
        this.fragment.btnLog.setText("log10");

      } 
    }

    final KeypadFragment fragment;
  }
