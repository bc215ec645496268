/*
 * Long-press listener that passes the view it was built with to ViewHoldHandler.showHelp and
 * returns true to consume the press.
 */
package com.garrivia;

import android.view.View;

final class RootsHelpListener implements View.OnLongClickListener {
   final ViewHoldHandler fragment;
   private final View view;
   RootsHelpListener(ViewHoldHandler fragment, View view) {
      this.fragment = fragment;
      this.view = view;
   }

   @Override
   public final boolean onLongClick(View v) {
      this.fragment.showHelp(this.view);
      return true;
   }
}
