package com.garnetix;

import android.view.View;

public final class SelectOnClick implements View.OnClickListener {

  final TabStrip view;

  public SelectOnClick(TabStrip view) {
    this.view = view;
  }
  @Override
  public final void onClick(View v) {
    // indexOf (on the title views) gives -1 for an unknown view, and -1 is still passed on to setSelection and the
    // listener.
    int position = view.tabs.indexOf(v);
    view.setSelection(position);
    if (view.tabClickListener != null) {
      view.tabClickListener.onItemSelected(position);
    }
    
  }

}
