/*
 * Forwards a tab click to tastri2: looks up the clicked view's index in owner.tabs, selects that
 * index, then notifies onTabClickListener if one is set.
 */
package com.garnetix;

import android.view.View;

public final class ChoiceClickListener implements View.OnClickListener {

  final tastri2 owner;

  public ChoiceClickListener(tastri2 host) {
    this.owner = host;
  }

  @Override
  public final void onClick(View v) {

    int position = owner.tabs.indexOf(v);
    owner.setSelection(position);
    if (owner.onTabClickListener != null) {
      owner.onTabClickListener.onItemSelected(position);
    }

  }

}
