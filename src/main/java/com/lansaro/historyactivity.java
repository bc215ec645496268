/*
 * Activity that hosts a HistoryFragment in fragment_container2 under the tag "histFragment", below
 * a toolbar with an empty title. onCreate keeps the fragment the manager already holds, rebuilds
 * it from its saved state when it is found but not added, or commits a new one. Picking an entry
 * pops the back stack, passes the text to CalculatorFragment.insertText and finishes; Back only
 * finishes.
 */
package com.lansaro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.garrivia.R;
import com.quanero.HistoryListener;

public class historyactivity extends android.support.v7.app.AppCompatActivity
	implements HistoryListener, Marker4
{

	/**
	 * Makes a fresh instance of the same class through its no-argument constructor and seeds it
	 * with the old fragment's saved state. Any failure, including a class without a public
	 * no-argument constructor, becomes a RuntimeException naming the class.
	 */
	private android.support.v4.app.Fragment recreateFragment(android.support.v4.app.Fragment original)
	{
		try
		{
			Object obj = original.getClass().newInstance();
			((android.support.v4.app.Fragment) (obj)).setInitialSavedState(getSupportFragmentManager().saveFragmentInstanceState(original));
			return ((android.support.v4.app.Fragment) (obj));
		}
		catch(Exception exception)
		{
			throw new RuntimeException((new StringBuilder()).append("Cannot reinstantiate fragment ").append(original.getClass().getName()).toString(), exception);
		}
	}
	@Override
	public final void onHistoryPicked(String s)
	{
		getSupportFragmentManager().popBackStack();
		// The text goes to CalculatorFragment's static insertText before the activity finishes.
		CalculatorFragment.insertText(s);
		finish();
	}

	@Override
	public final void onHistoryReset()
	{
		// Only runs pending fragment transactions; the fragment handles the reset itself.
		getSupportFragmentManager().executePendingTransactions();
	}
	@Override
	public void onBackPressed()
	{
		finish();
	}
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.frag_hist);
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar2);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		fragment = (HistoryFragment)getSupportFragmentManager().findFragmentByTag("histFragment");
		if(fragment == null)
		{
			fragment = new HistoryFragment();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container2, fragment, "histFragment");
			// Keeps this transaction off the back stack, so Back never pops the fragment on its
			// own.
			transaction.disallowAddToBackStack();
			transaction.commit();
		} 
		else if(fragment.isAdded())
		{
			// A fragment the manager restored and already added is kept; this only applies any
			// pending transactions.
			getSupportFragmentManager().executePendingTransactions();
		} else
		{
			android.support.v4.app.FragmentTransaction ar1 = getSupportFragmentManager().beginTransaction();
			// Removing the old instance and replacing it in the same transaction swaps in the
			// rebuilt fragment under the same tag.
			ar1.remove(fragment);
			ar1.replace(R.id.fragment_container2, recreateFragment(fragment), "histFragment");
			ar1.disallowAddToBackStack();
			ar1.commit();
		}
	}

	HistoryFragment fragment;
}
