/*
 * Hosts HistoryFragment in its own screen. onCreate installs the fragment under the tag
 * histFragment, reusing one the FragmentManager has restored. Picking a history entry passes the
 * text to CalculatorFragment.insertTextString and closes the activity, and back just finishes.
 */
package com.quanero;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.garrivia.R;

public class historyactivity extends android.support.v7.app.AppCompatActivity implements HistoryListener, Marker2 {
	HistoryFragment HistoryFragment;

	/**
	 * Builds a new instance of the same class through its no-argument constructor and seeds it
	 * with the old fragment's saved state. Any failure, such as no accessible no-argument
	 * constructor, becomes a RuntimeException.
	 */
	private Fragment recreateFragment(Fragment f) {
	    try {
	        Fragment newInstance = (Fragment)f.getClass().newInstance();
	        newInstance.setInitialSavedState(this.getSupportFragmentManager().saveFragmentInstanceState(f));
	        return newInstance;
	    }
	    catch (Exception ex)
	    {
	        throw new RuntimeException("Cannot reinstantiate fragment " + f.getClass().getName(), ex);
	    }
	}

	@Override
	public final void onHistoryPicked(String text)
	{
		// Pops the back stack first, then hands the text over before finishing.
		this.getSupportFragmentManager().popBackStack();
		CalculatorFragment.insertTextString(text);
		finish();
	}

	@Override
	public final void onHistoryReset()
	{
		// Forces queued fragment transactions to run now instead of later.
		this.getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.frag_hist);

		Toolbar tb = (Toolbar)findViewById(R.id.toolbar2);
		this.setSupportActionBar(tb);
		this.getSupportActionBar().setTitle("");

		// After a configuration change the FragmentManager may already hold the fragment under
		// this tag, so a second copy is not added.
		this.HistoryFragment = (HistoryFragment)this.getSupportFragmentManager().findFragmentByTag("histFragment");
		if (this.HistoryFragment == null)
        {
	        this.HistoryFragment = new HistoryFragment();
	        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
	        transaction.replace(R.id.fragment_container2, this.HistoryFragment, "histFragment");
	        // Keeps this transaction off the back stack, so a back press cannot undo it.
	        transaction.disallowAddToBackStack();
	        transaction.commit();
        }
        else
        {
            // An attached fragment needs only its pending transactions flushed; a detached one is
            // swapped below.
            if (this.HistoryFragment.isAdded())
                this.getSupportFragmentManager().executePendingTransactions();
            else
            {
                // replace the existing fragment with a fresh copy carrying its saved state
                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        		// Removing and replacing in one transaction leaves only the new copy under the
        		// histFragment tag.
        		transaction.remove(this.HistoryFragment);
                transaction.replace(R.id.fragment_container2, recreateFragment(this.HistoryFragment), "histFragment");
                transaction.disallowAddToBackStack();
                transaction.commit();
            }
        }
	}

}
