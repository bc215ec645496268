/*
 * A long press on the stored key opens that key's help through KeypadFragment.showHelp, and
 * returning true stops the press from also counting as a click.
 */
package com.garletro;

import android.view.View;

final class FactorialLongClickListener implements android.view.View.OnLongClickListener{

	FactorialLongClickListener(KeypadFragment keypadfragment, View view1)
    {
      this.fragment = keypadfragment;
      this.view = view1;
    }
	
	@Override
	public boolean onLongClick(View view1)
    {
		this.fragment.showHelp(this.view);
      return true;
    }

    private final View view; 
    final KeypadFragment fragment;
	
}
