/*
 * Runnable that hides the drag-and-drop hint of a CalculatorFragment. While owner.touchTarget is
 * null, it looks up the hint layout and image views from the keypad pager's root view and stores
 * them on the owner, then hides the layout; any exception is swallowed.
 */
package com.quanero;

import android.view.View;

import com.garrivia.R;

  final class HintHider implements Runnable {

    final CalculatorFragment owner;

    HintHider(final CalculatorFragment calculator) {
      owner = calculator;
    }



      @Override
      public void run() {

          try {
              if (owner.touchTarget == null) {
                  owner.touchTarget = owner.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_layout);
                   owner.secondaryView = owner.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_imageview);
              }
          owner.touchTarget.setVisibility(View.INVISIBLE);
          owner.touchTarget.setVisibility(View.GONE);
      }
      catch(Exception e) {}

    }
  }
